//**************************************************************************
//****

public interface AnimatedBitmapConstants
		{
		/**
		 * Selects no stepping: AnimatedBitmap.Render returns before advancing frames.
		 */
		public final static int		ANIMATEDBITMAP_CYCLE_NONE = 0;
		public final static int		ANIMATEDBITMAP_CYCLE_FORWARD = 1;
		public final static int		ANIMATEDBITMAP_CYCLE_BACKWARD = 2;
		public final static int		ANIMATEDBITMAP_CYCLE_BACKFORTH = 3;
		/**
		 * Picks a frame at random within the start and end range.
		 */
		public final static int		ANIMATEDBITMAP_CYCLE_RANDOM = 4;
		}
