/**
 * Axis-aligned rectangle for hit tests: PointIsInside counts points on any edge as inside, and
 * IntersectsWith first shrinks the target by shrink on every side, so boxes that only touch still
 * intersect unless shrink is positive.
 */
public class Box
{
   //Set the actual dimensions of the box.
   public void SetDimensions (int topLeftX, int topLeftY, int bottomRightX, int bottomRightY)
   {
      m_TopLeftX = topLeftX;
      m_TopLeftY = topLeftY;
      m_BottomRightX = bottomRightX;
      m_BottomRightY = bottomRightY;
   }

   //Get whether a point is inside this box.
   public boolean PointIsInside (int x, int y)
   {
      if(x > m_BottomRightX) return false;
      if(x < m_TopLeftX)     return false;
      if(y < m_TopLeftY)     return false;
      if(y > m_BottomRightY) return false;
      return true;
   }

   //Get whether another box intersects this box.
   public boolean IntersectsWith (Box target, int shrink)
   {
      // Example: a target spanning 0..10 with shrink 2 is tested as 2..8, so a box ending at x = 1
      // no longer intersects; a negative shrink enlarges the target.
      int tl = target.m_TopLeftX + shrink;
      int tt = target.m_TopLeftY + shrink;
      int tr = target.m_BottomRightX - shrink;
      int tb = target.m_BottomRightY - shrink;

      if(m_BottomRightX < tl) return false;
      if(m_TopLeftX > tr) return false;
      if(m_TopLeftY > tb) return false;
      if(m_BottomRightY < tt) return false;

      return true;
   }

   //Constructor
   public Box ()
   {
      m_TopLeftX = 0;
      m_TopLeftY = 0;
      m_BottomRightX = 0;
      m_BottomRightY = 0;
   }

   //Coordinates of the box edges.
   private int m_TopLeftX = 0;
   private int m_TopLeftY = 0;
   private int m_BottomRightX = 0;
   private int m_BottomRightY = 0;

}
