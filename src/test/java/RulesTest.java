/*
 * The rules that the jobs rest on: the pool's sharing and freeing, the player's action queue and
 * the qualifying and trial rules of the game data.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RulesTest
{
	/**
	 * Each test gets a new Game, made before it and closed after it, so no state carries from one
	 * test to the next.
	 */
	private Game	m_Game;

	@BeforeEach
	void Open() throws Exception
	{
		m_Game = new Game();
	}

	@AfterEach
	void Close() throws Exception
	{
		m_Game.Close();
	}

	@Test
	void PoolSharesAPathAndFreesItAfterItsLastOwner() throws Exception
	{
		ArrayList<String> ready = new ArrayList<String>();
		// Each callback adds its own name to ready, so the test can tell which owners were told
		// that the path is loaded.
		PoolInterface first = id -> ready.add( "first" ), second = id -> ready.add( "second" ), late = id -> ready.add( "late" );
		Pool pool = Resource.m_Pool;
		int id = pool.Cache( "Rules/a.wjp", 5, first );
		// A second Cache call for a path that is already in the pool must return the same id, not
		// a new entry.
		assertEquals( id, pool.Cache( "Rules/a.wjp", 1, second ) );
		// Until checks the condition again and again, with 200 as its limit, and the test passes
		// only once both earlier owners have been told.
		assertTrue( m_Game.Until( () -> ready.size() == 2, 200 ) );
		// An owner that joins after the load has finished must still get its callback.
		pool.Cache( "Rules/a.wjp", 1, late );
		assertTrue( m_Game.Until( () -> ready.contains( "late" ), 200 ) );
		pool.Remove( id, first );
		pool.Remove( id, second );
		// Two of the three owners are gone, so the entry must still be there.
		assertNotNull( pool.Get( id ) );
		pool.Remove( id, late );
		// Removing the last owner frees the entry, and the next line expects its id to be reused
		// for a different path.
		assertNull( pool.Get( id ) );
		assertEquals( id, pool.Cache( "Rules/b.wjp", 1, first ) );
	}

	@Test
	void PlayerActionsWaitUnlessImmediateAndLoopOrStop() throws Exception
	{
		Player player = new Player( "Rules/skin.wjp", "Rules/model.wt" );
		// Action 1 loops over frames 0 to 10, action 2 plays frames 20 to 25 once, and action 3
		// (frames 30 to 40) is marked immediate.
		player.m_AnimStartFrame[ 1 ] = 0;
		player.m_AnimEndFrame[ 1 ] = 10;
		player.m_AnimLoop[ 1 ] = true;
		player.m_AnimStartFrame[ 2 ] = 20;
		player.m_AnimEndFrame[ 2 ] = 25;
		player.m_AnimStartFrame[ 3 ] = 30;
		player.m_AnimEndFrame[ 3 ] = 40;
		player.m_AnimImmediate[ 3 ] = true;
		player.SetAction( 1 );
		player.AdjustPlayerFrame( 100 );
		assertEquals( 1, player.m_CurAction );
		player.SetAction( 2 );
		player.AdjustPlayerFrame( 100 );
		// Action 2 was only queued, so the looping action 1 keeps playing.
		assertEquals( 1, player.m_CurAction );
		player.AdjustPlayerFrame( 1000 );
		// A step of 1000 goes far past frame 10 and must wrap back into the loop, not stop at its
		// end.
		assertTrue( player.m_CurFrame < 10, "the loop wraps: " + player.m_CurFrame );
		player.AdjustPlayerFrame( 1 );
		// The queued action 2 is expected to take over on the next small step.
		assertEquals( 2, player.m_CurAction );
		player.AdjustPlayerFrame( 1000 );
		// A non-looping action stops on its end frame, 25, instead of running past it.
		assertEquals( 25, player.m_CurFrame );
		player.SetAction( 1 );
		player.AdjustPlayerFrame( 100 );
		player.SetAction( 3 );
		player.AdjustPlayerFrame( 1 );
		// The immediate action 3 replaces the looping action 1 straight away, without waiting.
		assertEquals( 3, player.m_CurAction );
		player.Destructor();
	}

	@Test
	void AnimationStepsOnceEachFullInterval() throws Exception
	{
		AnimatedBitmap art = new AnimatedBitmap( new String[] { "Rules/a.wjp", "Rules/b.wjp" }, 1, -1, -1, -1 );
		assertTrue( m_Game.Until( () -> art.IsReady(), 200 ) );
		art.SetCycle( AnimatedBitmapConstants.ANIMATEDBITMAP_CYCLE_FORWARD, 100, 0, 1 );
		art.Render( 50 );
		art.Render( 50 );
		// With an interval of 100, two steps of 50 make one full interval, so the frame moves from
		// 0 to 1 only once.
		assertEquals( 1, (int)Game.Field( art, "m_CurrentFrame" ) );
		art.Destructor();
	}

	@Test
	void QualifyingGoesByTimeOrDistanceAndTrialsStopAtThree() throws Exception
	{
		GameData data = GameObject.m_GameData;
		GameData.m_CurrentEvent = 6;
		data.SetScore( 10000 );
		// For event 6 a lower score is better: 10000 qualifies and 10001 does not.
		assertTrue( data.IsQualifyingScore( 0 ) );
		data.SetScore( 10001 );
		assertFalse( data.QualifyingScorePresent() );
		GameData.m_CurrentEvent = 5;
		data.SetScore( 7.99f );
		// For event 5 a higher score is better: 7.99 falls short and 8 qualifies.
		assertFalse( data.IsQualifyingScore( 0 ) );
		assertTrue( data.NextTrial() );
		assertTrue( data.NextTrial() );
		// Two more trials are allowed, and the third call reports that none is left.
		assertFalse( data.NextTrial() );
		data.SetScore( 8 );
		assertTrue( data.QualifyingScorePresent() );
	}
}
