/*
 * Runs a key-binding screen: a title image, a panel showing four bound keys, a Back button and
 * four change buttons slide in from above. The player depresses one change button and types a
 * letter, digit or space to bind that key. Back slides everything off the top and marks the
 * sequence complete. Render drives the stage machine held in m_CurrentStage and paces it with
 * m_Timer. Mouse and Keyboard only change button states, the bindings in GameObject.m_GameData and
 * m_CurrentStage, and Render picks those changes up on the next frame. Each accepted binding is
 * also saved through SaveCookie under its own name.
 */
import wildtangent.webdriver.WTBitmap;

public class KeyboardConfig extends Sequence implements AnimatedBitmapConstants, PoolInterface
{

	/**
	 * Builds the two sliding images and the five buttons from files under Resource.m_ResourceDir;
	 * no positions are set here, since stage 0 of Render places everything.
	 */
	public KeyboardConfig()
	{
		String[] TitleBitmapFile = new String[]
			{
				Resource.m_ResourceDir + "Art/UI/controlst.wpg",
			};

		m_Title = new MovingBitmap(TitleBitmapFile, 900, 255, 0, 255);

		String[] ControlsBitmapFile = new String[]
			{
				Resource.m_ResourceDir + "Art/UI/controls.wpg",
			};

		m_Controls = new MovingBitmap(ControlsBitmapFile, 810, 255, 0, 255);


		// The Back list repeats its first two paths in its third and fourth slots, whereas each
		// change button puts newkey images in those slots.
		String[] Backcache =
		{   Resource.m_ResourceDir + "Art/Buttons/back_NoT_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/back_NoT_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/back_NoT_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/back_NoT_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/back_Mdown.wpg", };
		m_ButtonBack = new Button(Backcache, 800, 0, 1, 2, 3, 4);

		String[] Startcache =
		{   Resource.m_ResourceDir + "Art/Buttons/change_NoT_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/change_NoT_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/newkey_Tog_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/newkey_Tog_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/change_Mdown.wpg", };
		m_ButtonStart = new Button(Startcache, 820, 0, 1, 2, 3, 4);

		String[] Speed1cache =
		{   Resource.m_ResourceDir + "Art/Buttons/change_NoT_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/change_NoT_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/newkey_Tog_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/newkey_Tog_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/change_Mdown.wpg", };
		m_ButtonSpeed1 = new Button(Speed1cache, 820, 0, 1, 2, 3, 4);

		String[] Speed2cache =
		{   Resource.m_ResourceDir + "Art/Buttons/change_NoT_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/change_NoT_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/newkey_Tog_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/newkey_Tog_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/change_Mdown.wpg", };
		m_ButtonSpeed2 = new Button(Speed2cache, 820, 0, 1, 2, 3, 4);

		String[] Actioncache =
		{   Resource.m_ResourceDir + "Art/Buttons/change_NoT_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/change_NoT_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/newkey_Tog_NoM.wpg",
			Resource.m_ResourceDir + "Art/Buttons/newkey_Tog_Mover.wpg",
			Resource.m_ResourceDir + "Art/Buttons/change_Mdown.wpg", };
		m_ButtonAction = new Button(Actioncache, 820, 0, 1, 2, 3, 4);

	}

	/**
	 * The null checks and the nulling make a second call do nothing. Render and Mouse dereference
	 * these fields without checks, so neither may be called after this.
	 */
	public void Destructor()
	{
		if (m_Title != null)
		{
			m_Title.Destructor();
			m_Title = null;
		}
		if (m_Controls != null)
		{
			m_Controls.Destructor();
			m_Controls = null;
		}

		if (m_ButtonBack != null)
		{
			m_ButtonBack.Destructor();
			m_ButtonBack = null;
		}
		if (m_ButtonStart != null)
		{
			m_ButtonStart.Destructor();
			m_ButtonStart = null;
		}
		if (m_ButtonSpeed1 != null)
		{
			m_ButtonSpeed1.Destructor();
			m_ButtonSpeed1 = null;
		}
		if (m_ButtonSpeed2 != null)
		{
			m_ButtonSpeed2.Destructor();
			m_ButtonSpeed2 = null;
		}
		if (m_ButtonAction != null)
		{
			m_ButtonAction.Destructor();
			m_ButtonAction = null;
		}
	}

	public void ResourceReady(int id)
	{
		m_Ready = true;
	}

	public void Render(int elapsed)
	{
		m_Title.Render(elapsed);
		m_Controls.Render(elapsed);
		m_ButtonBack.Render(elapsed);
		m_ButtonStart.Render(elapsed);
		m_ButtonSpeed1.Render(elapsed);
		m_ButtonSpeed2.Render(elapsed);
		m_ButtonAction.Render(elapsed);

		// While the timer is positive, each frame subtracts elapsed and returns before the stage
		// switch. For example, with 500 left and frames of 200, it goes 300, then 100, then -100,
		// which is clamped to 0, and the switch runs on that third frame.
		if (m_Timer > 0)
		{
			m_Timer -= elapsed;
			if (m_Timer > 0)
				return;
			else
				m_Timer = 0;
		}

		// Stage 0 slides everything in and draws the bindings, 200 starts the slide out, 300
		// finishes the sequence, and -1 matches no case, so later frames only draw.
		switch (m_CurrentStage)
		{
			case 0:
			{
				//start the art work moving

				int StartX1 = Resource.m_RenderWindowWidth / 2;
				int StartY1 = -m_Title.GetHeight();
				int StartX2 = Resource.m_RenderWindowWidth / 2;
				int StartY2 = -m_Controls.GetHeight();
				int StartX3 = Resource.m_RenderWindowWidth / 2;
				int StartY3 = -m_ButtonBack.GetHeight();
				int StartX4 = Resource.m_RenderWindowWidth / 2;
				int StartY4 = -m_ButtonStart.GetHeight();
				int StartX5 = Resource.m_RenderWindowWidth / 2;
				int StartY5 = -m_ButtonSpeed1.GetHeight();
				int StartX6 = Resource.m_RenderWindowWidth / 2;
				int StartY6 = -m_ButtonSpeed2.GetHeight();
				int StartX7 = Resource.m_RenderWindowWidth / 2;
				int StartY7 = -m_ButtonAction.GetHeight();

				// With a window width of 800, for example, the title lands at x 400, the panel at
				// 335 and the four change buttons at 465. The buttons are 28 pixels apart
				// vertically, from y 186 to 270, beside the panel at y 230.
				int DestX1 = Resource.m_RenderWindowWidth / 2;
				int DestY1 = 70;
				int DestX2 = Resource.m_RenderWindowWidth / 2 - 65;
				int DestY2 = 230;
				int DestX3 = Resource.m_RenderWindowWidth / 2;
				int DestY3 = 370;
				int DestX4 = Resource.m_RenderWindowWidth / 2 + 65;
				int DestY4 = 186;
				int DestX5 = Resource.m_RenderWindowWidth / 2 + 65;
				int DestY5 = 214;
				int DestX6 = Resource.m_RenderWindowWidth / 2 + 65;
				int DestY6 = 242;
				int DestX7 = Resource.m_RenderWindowWidth / 2 + 65;
				int DestY7 = 270;

				// Each element is first snapped to its start with a duration of 0 and then given
				// 500 to reach its destination. Its Done flag is set only when the second
				// StartMovement returns true, so a refused call is retried on the next frame. Once
				// the flag is set, the element is never restarted while the stage stays at 0.
				if (!m_DoneTitle)
				{
					if (m_Title.StartMovement(StartX1, StartY1, 0))
					{
						m_DoneTitle = m_Title.StartMovement(DestX1, DestY1, 500);
					}
				}
				if (!m_DoneControls)
				{
					if (m_Controls.StartMovement(StartX2, StartY2, 0))
					{
						m_DoneControls = m_Controls.StartMovement(DestX2, DestY2, 500);
					}
				}
				if (!m_DoneBack)
				{
					if (m_ButtonBack.StartMovement(StartX3, StartY3, 0))
					{
						m_DoneBack = m_ButtonBack.StartMovement(DestX3, DestY3, 500);
					}
				}
				if (!m_DoneStart)
				{
					if (m_ButtonStart.StartMovement(StartX4, StartY4, 0))
					{
						m_DoneStart = m_ButtonStart.StartMovement(DestX4, DestY4, 500);
					}
				}
				if (!m_DoneSpeed1)
				{
					if (m_ButtonSpeed1.StartMovement(StartX5, StartY5, 0))
					{
						m_DoneSpeed1 = m_ButtonSpeed1.StartMovement(DestX5, DestY5, 500);
					}
				}

				if (!m_DoneSpeed2)
				{
					if (m_ButtonSpeed2.StartMovement(StartX6, StartY6, 0))
					{
						m_DoneSpeed2 = m_ButtonSpeed2.StartMovement(DestX6, DestY6, 500);
					}
				}
				if (!m_DoneAction)
				{
					if (m_ButtonAction.StartMovement(StartX7, StartY7, 0))
					{
						m_DoneAction = m_ButtonAction.StartMovement(DestX7, DestY7, 500);
					}
				}

				// This runs every frame of stage 0 once the panel has started moving, so a key
				// changed in Keyboard shows on the next frame.
				if (m_DoneControls)
				{
					WTBitmap bitmap = null;

					// draw the currently bound keys onto the controls panel
					bitmap = m_Controls.GetCurrentBitmap();
					bitmap.setTextBkColor(0, 0, 0);
					bitmap.setTextColor(255, 255, 255);
					bitmap.setTextHeight(7);

					bitmap.setDrawColor(0, 0, 0);
					// The black 14 by 14 cell covers the previous glyph before the new one is
					// drawn. Each key code is cast to char, so 81 draws Q and 32 draws a blank.
					bitmap.drawFillRect(152, 15, 14, 14);
					bitmap.drawText(155, 15, "" + (char)GameObject.m_GameData.m_Key_Start);

					bitmap.drawFillRect(152, 39, 14, 14);
					bitmap.drawText(155, 39, "" + (char)GameObject.m_GameData.m_Key_Speed1);

					bitmap.drawFillRect(152, 64, 14, 14);
					bitmap.drawText(155, 64, "" + (char)GameObject.m_GameData.m_Key_Speed2);

					bitmap.drawFillRect(152, 89, 14, 14);
					bitmap.drawText(155, 89, "" + (char)GameObject.m_GameData.m_Key_Action);
				}

			}
			break;

			// Mouse sets this stage when Back is clicked. All seven elements are sent to y -100
			// over 500 in a single frame, and the timer of 500 holds off stage 300 until that time
			// has passed.
			case 200: //kill the art work
			{
				int DestX1 = Resource.m_RenderWindowWidth / 2;
				int DestY1 = -100;
				int DestX2 = Resource.m_RenderWindowWidth / 2;
				int DestY2 = -100;
				int DestX3 = Resource.m_RenderWindowWidth / 2;
				int DestY3 = -100;
				int DestX4 = Resource.m_RenderWindowWidth / 2;
				int DestY4 = -100;
				int DestX5 = Resource.m_RenderWindowWidth / 2;
				int DestY5 = -100;
				int DestX6 = Resource.m_RenderWindowWidth / 2;
				int DestY6 = -100;
				int DestX7 = Resource.m_RenderWindowWidth / 2;
				int DestY7 = -100;

				m_Title.StartMovement(DestX1, DestY1, 500);
				m_Controls.StartMovement(DestX2, DestY2, 500);
				m_ButtonBack.StartMovement(DestX3, DestY3, 500);
				m_ButtonStart.StartMovement(DestX4, DestY4, 500);
				m_ButtonSpeed1.StartMovement(DestX5, DestY5, 500);
				m_ButtonSpeed2.StartMovement(DestX6, DestY6, 500);
				m_ButtonAction.StartMovement(DestX7, DestY7, 500);

				m_Timer = 500;
				m_CurrentStage = 300;
			}
			break;

			case 300: //proceed to the next sequence
			{
				// The options screen is the one suggested next.
				m_NextSuggestedSequence = SEQUENCE_OPTIONSSCREEN;
				m_CurrentStage = -1;
				m_CurrentSequenceComplete = true;
			}
			break;

		}
	}

	/**
	 * Every button receives every event, because there is no else between the checks. The four
	 * change buttons act as a group: when a click leaves one of them depressed, the other three
	 * are released, so at most one of them waits for a key.
	 */
	public void Mouse(boolean down, boolean rightDown, int x, int y)
	{
		if (m_ButtonBack.Mouse(down, rightDown, x, y))
		{
			if (m_ButtonBack.GetDepressed())
			{
				m_CurrentStage = 200;
			}
		}
		if (m_ButtonStart.Mouse(down, rightDown, x, y))
		{
			if (m_ButtonStart.GetDepressed())
			{
				m_ButtonSpeed1.SetDepressed(false);
				m_ButtonSpeed2.SetDepressed(false);
				m_ButtonAction.SetDepressed(false);
			}
		}
		if (m_ButtonSpeed1.Mouse(down, rightDown, x, y))
		{
			if (m_ButtonSpeed1.GetDepressed())
			{
				m_ButtonStart.SetDepressed(false);
				m_ButtonSpeed2.SetDepressed(false);
				m_ButtonAction.SetDepressed(false);
			}
		}
		if (m_ButtonSpeed2.Mouse(down, rightDown, x, y))
		{
			if (m_ButtonSpeed2.GetDepressed())
			{
				m_ButtonStart.SetDepressed(false);
				m_ButtonSpeed1.SetDepressed(false);
				m_ButtonAction.SetDepressed(false);
			}
		}
		if (m_ButtonAction.Mouse(down, rightDown, x, y))
		{
			if (m_ButtonAction.GetDepressed())
			{
				m_ButtonStart.SetDepressed(false);
				m_ButtonSpeed1.SetDepressed(false);
				m_ButtonSpeed2.SetDepressed(false);
			}
		}
	}

	//handle keyboard input
	public void Keyboard(int keyCode, boolean down)
	{
		// Only uppercase letter codes 65 to 90, the digit codes 48 to 57 and the space code 32 are
		// accepted; any other code, including lowercase letters, is ignored.
		if (((keyCode >= KeyboardConstants.KEYBOARD_KEY_A) && (keyCode <= KeyboardConstants.KEYBOARD_KEY_Z)) ||
			((keyCode >= 48) && (keyCode <= 57)) ||
			(keyCode == 32))
		{
			// Each branch binds the key only when it is not already bound to one of the other
			// three actions, though pressing the action's own current key is allowed. A rejected
			// key leaves the button depressed, so it keeps waiting. For example, pressing Q (81)
			// while Speed1 waits and Action holds 81 changes nothing.
			if (m_ButtonStart.GetDepressed())
			{
				if ((GameObject.m_GameData.m_Key_Speed1 != keyCode) &&
					(GameObject.m_GameData.m_Key_Speed2 != keyCode) &&
					(GameObject.m_GameData.m_Key_Action != keyCode))
				{
					m_ButtonStart.SetDepressed(false);
					GameObject.m_GameData.m_Key_Start = keyCode;
					// The cookie value is the key code as a decimal string, for example "81" for
					// Q.
					GameObject.m_GameData.SaveCookie("Key_Start", "" + keyCode);
				}
			}
			if (m_ButtonSpeed1.GetDepressed())
			{
				if ((GameObject.m_GameData.m_Key_Start != keyCode) &&
					(GameObject.m_GameData.m_Key_Speed2 != keyCode) &&
					(GameObject.m_GameData.m_Key_Action != keyCode))
				{
					m_ButtonSpeed1.SetDepressed(false);
					GameObject.m_GameData.m_Key_Speed1 = keyCode;
					GameObject.m_GameData.SaveCookie("Key_Speed1", "" + keyCode);
				}
			}
			if (m_ButtonSpeed2.GetDepressed())
			{
				if ((GameObject.m_GameData.m_Key_Speed1 != keyCode) &&
					(GameObject.m_GameData.m_Key_Start != keyCode) &&
					(GameObject.m_GameData.m_Key_Action != keyCode))
				{
					m_ButtonSpeed2.SetDepressed(false);
					GameObject.m_GameData.m_Key_Speed2 = keyCode;
					GameObject.m_GameData.SaveCookie("Key_Speed2", "" + keyCode);
				}
			}
			if (m_ButtonAction.GetDepressed())
			{
				if
				((GameObject.m_GameData.m_Key_Speed1 != keyCode) &&
					(GameObject.m_GameData.m_Key_Speed2 != keyCode) &&
					(GameObject.m_GameData.m_Key_Start != keyCode))
				{
					m_ButtonAction.SetDepressed(false);
					GameObject.m_GameData.m_Key_Action = keyCode;
					GameObject.m_GameData.SaveCookie("Key_Action", "" + keyCode);
				}
			}
		}
	}

	private boolean m_Ready = false;
	/**
	 * Counts down in the same units as the elapsed value passed to Render, and pauses the stage
	 * switch while it is positive.
	 */
	private int m_Timer = 0;
	private int m_CurrentStage = 0;

	private MovingBitmap m_Title = null;
	private MovingBitmap m_Controls = null;

	private Button m_ButtonBack = null;
	private Button m_ButtonStart = null;
	private Button m_ButtonSpeed1 = null;
	private Button m_ButtonSpeed2 = null;
	private Button m_ButtonAction = null;

	/**
	 * Each flag becomes true once its element's move to the destination has been accepted, and it
	 * stays true for the life of this object.
	 */
	private boolean m_DoneTitle = false;
	private boolean m_DoneControls = false;
	private boolean m_DoneBack = false;
	private boolean m_DoneStart = false;
	private boolean m_DoneSpeed1 = false;

	private boolean m_DoneSpeed2 = false;
	private boolean m_DoneAction = false;


}
