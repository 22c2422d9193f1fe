/*
 * One test a job of the game, run the way a player runs it: Main built as the launcher builds it,
 * then the frames, keys and mouse.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import netscape.javascript.JSObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JobsTest
{
	/**
	 * The game the running test opened; the after-each hook closes it, so each test starts from a
	 * fresh page load.
	 */
	private Game					m_Game;
	/**
	 * Collects what the game prints for tests that check its output; those tests swap it in only
	 * after Open, so start-up messages stay out.
	 */
	private ByteArrayOutputStream	m_Out		= new ByteArrayOutputStream();
	/**
	 * The console stream, kept so Output and Close can put it back even when an assertion fails
	 * before Output runs.
	 */
	private PrintStream				m_StdOut	= System.out;

	/**
	 * Records the game in m_Game so Close tears it down; a first parameter "keep" keeps the saved
	 * cookies, and each "name=value" becomes an applet parameter.
	 */
	private Game Open( String... Params ) throws Exception
	{
		m_Game = new Game( Params );
		return m_Game;
	}

	/**
	 * Restores the console first, so later prints reach it again, then returns everything printed
	 * since the buffer was swapped in.
	 */
	private String Output()
	{
		System.setOut( m_StdOut );
		return m_Out.toString();
	}

	/**
	 * Runs after every test, passed or failed; the m_Wt check skips a game the test already
	 * closed, as ClosingStopsTheGame does.
	 */
	@AfterEach
	void Close() throws Exception
	{
		System.setOut( m_StdOut );
		if( m_Game != null && Resource.m_Wt != null )
			m_Game.Close();
	}

	@Test
	void StartShowsTitleScreen() throws Exception
	{
		// The m_GameLoop the harness reads is built only when m_3dAvailable holds, so the first
		// assertion guards the rest.
		Game g = Open( "detaillevel=1" );
		assertTrue( Resource.m_3dAvailable );
		assertNotNull( Resource.m_Pool );
		assertEquals( 7, g.Sequence() );
		// Forty frames of 50 ms give the title buttons two seconds of game time to slide in.
		g.Frames( 40 );
		assertTrue( ( (Button)Game.Field( g.Current(), "m_NewGame" ) ).IsReady() );
	}

	@Test
	void NewGameStartsTheDash() throws Exception
	{
		Game g = Open();
		g.Press( "m_NewGame" );
		// Each wait has its own limit: 200 frames are 10 seconds, 400 are 20.
		assertTrue( g.UntilSequence( 9, 200 ) );
		assertTrue( g.UntilSequence( 6, 400 ) );
		assertEquals( 6, GameData.m_CurrentEvent );
	}

	@Test
	void DashTimeIsScoredAndCapped() throws Exception
	{
		Game g = Open();
		// StartEvent sets the event, waits for stage 150 and presses S.
		g.StartEvent( 6 );
		Player runner = (Player)Game.Field( g.Current(), "m_Player1" );
		// Player loses a share of its speed each frame, 50 × 0.0005 = 2.5% at 50 ms, so steady
		// alternate presses keep it near full.
		g.Sprint( 40 );
		assertTrue( runner.GetX() > -31 );
		g.Sprint( 200 );
		assertTrue( g.UntilSequence( 10, 400 ) );
		// An exact value: Score(6, 1) reads m_PlayerScore[5][0], trial one of event 6, which must
		// equal 8220 however many presses follow.
		assertEquals( 8220, g.Score( 6, 1 ) );
	}

	@Test
	void LongJumpDistanceFollowsTheAngle() throws Exception
	{
		Game g = Open();
		float distance[] = new float[ 2 ];
		// Both runs read trial one of event 5, so each distance is taken right after its own jump.
		for( int i = 0 ; i < 2 ; i++ )
		{
			g.StartEvent( 5 );
			g.Sprint( 30 );
			// M is held for 1 frame on the first jump and 7 on the second; the longer hold must
			// land farther, and the first must pass 2.
			g.Hold( KeyEvent.VK_M, 1 + 6 * i );
			assertTrue( g.UntilSequence( 10, 400 ) );
			distance[ i ] = g.Score( 5, 1 );
		}
		assertTrue( distance[ 0 ] > 2 && distance[ 0 ] < distance[ 1 ], distance[ 0 ] + " " + distance[ 1 ] );
	}

	@Test
	void HurdlerJumpsAndIsTimed() throws Exception
	{
		Game g = Open();
		g.StartEvent( 1 );
		Player hurdler = (Player)Game.Field( g.Current(), "m_Player1" );
		g.Sprint( 20 );
		g.Key( KeyEvent.VK_M );
		g.Frames( 1 );
		// One frame after M, action 8 must already be current; AdjustPlayerFrame starts a queued
		// action at once only when it is immediate or the running one has played out.
		assertEquals( 8, hurdler.m_CurAction );
		g.Sprint( 200 );
		assertTrue( g.UntilSequence( 10, 400 ) );
		// At least 8220 and under 10000, a range rather than an exact time, since the jump changes
		// the run.
		assertTrue( g.Score( 1, 1 ) >= 8220 && g.Score( 1, 1 ) < 10000 );
	}

	@Test
	void JavelinThrowIsScored() throws Exception
	{
		Game g = Open();
		g.StartEvent( 4 );
		g.Sprint( 30 );
		g.Hold( KeyEvent.VK_M, 8 );
		assertTrue( g.UntilSequence( 10, 400 ) );
		assertTrue( g.Score( 4, 1 ) > 0 );
	}

	@Test
	void HammerThrowIsScored() throws Exception
	{
		Game g = Open();
		g.StartEvent( 2 );
		// No sprint here: 80 frames, four seconds, pass before M is held for 8 frames.
		g.Frames( 80 );
		g.Hold( KeyEvent.VK_M, 8 );
		assertTrue( g.UntilSequence( 10, 400 ) );
		assertTrue( g.Score( 2, 1 ) > 0 );
	}

	@Test
	void HighJumpClearsTheBarWhenTimed() throws Exception
	{
		Game g = Open();
		g.StartEvent( 3 );
		Player jumper = (Player)Game.Field( g.Current(), "m_Player1" );
		// One press at a time until x reaches 0.75, at most 400 tries, so M comes at the same
		// point each run and the score must be exactly 1.0.
		for( int i = 0 ; jumper.GetX() < 0.75f && i < 400 ; i++ )
			g.Sprint( 1 );
		g.Hold( KeyEvent.VK_M, 6 );
		assertTrue( g.UntilSequence( 10, 400 ) );
		assertEquals( 1.0f, g.Score( 3, 1 ) );
	}

	@Test
	void ResultsRetryThenGoToTheNextEvent() throws Exception
	{
		Game g = Open();
		GameData.m_CurrentEvent = 6;
		// A score stored for trial one of event 6 leads the results back to event 6; after
		// NextTrial the same results go through sequence 9 on to event 5.
		GameObject.m_GameData.SetScore( 9000 );
		g.Start( 10 );
		assertTrue( g.UntilSequence( 6, 400 ) );
		GameObject.m_GameData.NextTrial();
		g.Start( 10 );
		assertTrue( g.UntilSequence( 9, 400 ) );
		assertTrue( g.UntilSequence( 5, 400 ) );
	}

	@Test
	void FailingTheLastTrialIsGameOverAndSavesTheScore() throws Exception
	{
		Game g = Open();
		GameData.m_CurrentEvent = 6;
		GameObject.m_GameData.SetScore( 9000 );
		GameData.m_CurrentEvent = 5;
		// Event 5 reaches its third trial with a score of 1, which must lead to sequence 12 and
		// then back to 7.
		GameObject.m_GameData.SetScore( 7 );
		GameObject.m_GameData.NextTrial();
		GameObject.m_GameData.NextTrial();
		GameObject.m_GameData.SetScore( 1 );
		g.Start( 10 );
		assertTrue( g.UntilSequence( 12, 400 ) );
		// Two frames let the game store the best score before the page is asked for the cookie.
		g.Frames( 2 );
		assertNotEquals( "null", Resource.m_HostPage.call( "GetCookieWrapper", new Object[] { "BestScore0" } ) );
		assertTrue( g.UntilSequence( 7, 800 ) );
	}

	@Test
	void QualifyingInTheLastEventEndsTheGame() throws Exception
	{
		Game g = Open();
		GameData.m_CurrentEvent = 3;
		GameObject.m_GameData.NextTrial();
		GameObject.m_GameData.NextTrial();
		GameObject.m_GameData.SetScore( 1 );
		g.Start( 10 );
		assertTrue( g.UntilSequence( 13, 400 ) );
		g.Frames( 2 );
		assertNotEquals( "null", Resource.m_HostPage.call( "GetCookieWrapper", new Object[] { "BestScore0" } ) );
	}

	@Test
	void BestScoresShowsTheSavedScores() throws Exception
	{
		Game g = Open();
		// The cookie is written through the page and read back by GetTopScores before the screen
		// opens, so the screen shows 4321.
		Resource.m_HostPage.call( "SetCookieWrapper", new Object[] { "BestScore0", "4321" } );
		GameObject.m_GameData.GetTopScores();
		g.Press( "m_BestScores" );
		assertTrue( g.UntilSequence( 11, 200 ) );
		assertEquals( 4321, GameObject.m_GameData.m_TopScore[ 0 ] );
	}

	@Test
	void OptionsAreSavedAndReadBack() throws Exception
	{
		Game g = Open();
		g.Press( "m_Options" );
		assertTrue( g.UntilSequence( 8, 200 ) );
		g.Press( "m_SoundButton" );
		g.Press( "m_CrowdButton" );
		assertFalse( Resource.m_SoundManager.GetEnable() );
		assertNull( GameObject.m_Crowd );
		// Closing and reopening with "keep" keeps the cookies, so both options must come back
		// switched off.
		g.Close();
		g = Open( "keep" );
		assertFalse( Resource.m_SoundManager.GetEnable() );
		assertNull( GameObject.m_Crowd );
	}

	@Test
	void KeyboardSetupRebindsTheStartKey() throws Exception
	{
		Game g = Open();
		g.Press( "m_Options" );
		assertTrue( g.UntilSequence( 8, 200 ) );
		g.Press( "m_KeyboardButton" );
		assertTrue( g.UntilSequence( 14, 200 ) );
		g.Press( "m_ButtonStart" );
		// The key pressed right after the start button becomes the new start key, and it must
		// survive a reopen.
		g.Key( KeyEvent.VK_Q );
		assertEquals( KeyEvent.VK_Q, GameObject.m_GameData.m_Key_Start );
		g.Close();
		g = Open( "keep" );
		assertEquals( KeyEvent.VK_Q, GameObject.m_GameData.m_Key_Start );
	}

	@Test
	void HelpOpensTheHelpPage() throws Exception
	{
		Game g = Open( "helplaunch=help.htm" );
		// The buffer is swapped in only after Open, so start-up prints are not searched.
		System.setOut( new PrintStream( m_Out ) );
		g.Press( "m_HelpButton" );
		assertTrue( Output().contains( "open help.htm" ) );
	}

	@Test
	void FullScreenSwitchesAndBack() throws Exception
	{
		Game g = Open();
		g.Press( "m_FullScreen" );
		assertTrue( Resource.m_Wt.getInitStatus( 5 ) );
		g.Press( "m_FullScreen" );
		assertFalse( Resource.m_Wt.getInitStatus( 5 ) );
	}

	@Test
	void QuitCallsThePage() throws Exception
	{
		Game g = Open();
		boolean quit[] = new boolean[ 1 ];
		// The quit hook only records the call, so the test sees that the page was asked to quit.
		JSObject.m_QuitAction = () -> quit[ 0 ] = true;
		g.Press( "m_Quit" );
		assertTrue( quit[ 0 ] );
	}

	@Test
	void ResumeGoesBackToTheEvent() throws Exception
	{
		Game g = Open();
		GameData.m_CurrentEvent = 6;
		g.Start( 6 );
		// Waits for stage 150 as StartEvent does, but never presses the start key before opening
		// the menu.
		assertTrue( g.Until( () -> { try { return g.Stage() == 150; } catch( Exception ex ) { return false; } }, 600 ) );
		g.Press( "m_ButtonMenu" );
		assertTrue( g.UntilSequence( 7, 200 ) );
		g.Press( "m_ButtonResume" );
		assertTrue( g.UntilSequence( 6, 200 ) );
	}

	@Test
	void AdsShowAndOpenTheirPages() throws Exception
	{
		Game g = Open( "useads=yes", "adsource=stubs/ad.png", "adlaunch=http://ad.test", "brandlaunch=http://brand.test" );
		g.Frames( 60 );
		assertNotNull( Game.Field( Game.Field( GameObject.m_AdManager, "m_AdWatcher" ), "m_JavaImage" ) );
		System.setOut( new PrintStream( m_Out ) );
		// Two clicks on the bottom row, at its middle and its left edge; each must print its own
		// open line.
		g.Click( 320, 460 );
		g.Click( 5, 460 );
		String out = Output();
		assertTrue( out.contains( "open http://ad.test" ) && out.contains( "open http://brand.test" ), out );
	}

	@Test
	void ZoneGamePostsTheScoreWithItsHash() throws Exception
	{
		Game g = Open( "zoneversion=yes" );
		System.setOut( new PrintStream( m_Out ) );
		GameData.m_CurrentEvent = 6;
		GameObject.m_GameData.SetScore( 9000 );
		g.Start( 12 );
		g.Frames( 2 );
		// Thirty-two lowercase hex characters after PostScore, the form MD5.asHex produces.
		assertTrue( Pattern.compile( "PostScore .*[0-9a-f]{32}" ).matcher( Output() ).find() );
	}

	@Test
	void SoundPlaysOnlyWhenOn() throws Exception
	{
		Game g = Open();
		// Priority 1 puts the clip ahead of entries with larger numbers, and Get returns null
		// until the pool has announced it.
		int clip = Resource.m_SoundManager.Cache( "Audio/test.wwv", 1 );
		assertTrue( g.Until( () -> Resource.m_Pool.Get( clip ) != null, 200 ) );
		Resource.m_SoundManager.SetEnable( false );
		assertFalse( Resource.m_SoundManager.Play( clip, false ) );
		Resource.m_SoundManager.SetEnable( true );
		assertTrue( Resource.m_SoundManager.Play( clip, false ) );
	}

	@Test
	void CrowdReactsToTheScoreAndSkyScrolls() throws Exception
	{
		Game g = Open( "detaillevel=1" );
		// The sky position before the run, compared once the crowd has cheered.
		float u = (float)Game.Field( GameObject.m_Sky, "m_SkyU" );
		g.StartEvent( 6 );
		for( int i = 0 ; Mood() <= 0 && i < 200 ; i++ )
			g.Sprint( 2 );
		assertTrue( Mood() > 0 );
		assertNotEquals( u, (float)Game.Field( GameObject.m_Sky, "m_SkyU" ) );
		g.StartEvent( 6 );
		// Eight idle frames after each pair of presses let the speed decay until the mood turns
		// negative.
		for( int i = 0 ; Mood() >= 0 && i < 400 ; i++ )
		{
			g.Sprint( 2 );
			g.Frames( 8 );
		}
		assertTrue( Mood() < 0 );
		// A sky built and taken down leaves the stage as it found it, though each file is shared.
		ArrayList<?> stage = (ArrayList<?>)Game.Field( Resource.m_Stage, "m_Objects" );
		// The count is taken with the first sky gone, then a second sky is built, readied, run and
		// destroyed; the stage must end the same size.
		Game.Run( () -> GameObject.m_Sky.Destructor() );
		int count = stage.size();
		Game.Run( () -> GameObject.m_Sky = new Sky() );
		assertTrue( g.Until( () -> { try { return (boolean)Game.Field( GameObject.m_Sky, "m_Ready" ); } catch( Exception ex ) { return false; } }, 200 ) );
		g.Frames( 5 );
		Game.Run( () -> { GameObject.m_Sky.Destructor(); GameObject.m_Sky = null; } );
		assertEquals( count, stage.size() );
	}

	private int Mood() throws Exception
	{
		// Reads the crowd's private mood; the crowd must exist, as it does with crowd on.
		return (int)Game.Field( GameObject.m_Crowd, "m_Mood" );
	}

	@Test
	void ClosingStopsTheGame() throws Exception
	{
		Game g = Open();
		g.Close();
		// Close runs stop and destroy on the event thread; after that Resource holds no engine and
		// no pool.
		assertNull( Resource.m_Wt );
		assertNull( Resource.m_Pool );
	}
}
