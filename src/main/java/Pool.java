/*
 * Shared resource pool. Cache asks for a bitmap (.wjp, .wpg), a model (.wt) or a sound (.wwv) by
 * path and returns its id; a path asked for again shares the entry and adds the caller to its
 * owners. While streaming is on, a loader thread loads the waiting entries through the engine,
 * pinged ones first and then by ascending priority number, a few per pass, and each load is
 * announced on the event thread by a ResourceReady(id) call to every owner. Remove drops one
 * claim; an entry nobody holds is freed.
 */
import java.awt.EventQueue;
import java.util.ArrayList;

import wildtangent.webdriver.WTBitmap;

public class Pool
{
	private ArrayList<Entry>	m_Entries;
	private int					m_LoadsPerPass;
	private boolean				m_Streaming				= false;
	private boolean				m_Running				= true;
	private Thread				m_Loader				= null;

	private static class Entry
	{
		String						m_Path;
		int							m_Type;
		int							m_Priority;
		boolean						m_Pinged			= false;
		boolean						m_Loading			= false;	// taken by the loader
		Object						m_Object			= null;
		boolean						m_Announced			= false;
		ArrayList<PoolInterface>	m_Owners			= new ArrayList<PoolInterface>();
	}


	/*
	============================================================
		ctor
	============================================================
	*/
	public Pool( int Entries, int LoadsPerPass )
	{
		m_Entries = new ArrayList<Entry>( Entries );
		m_LoadsPerPass = LoadsPerPass;

		m_Loader = new Thread( new Runnable()
		{
			public void run()
			{
				Load();
			}
		}, "Pool" );
		m_Loader.setDaemon( true );
		m_Loader.start();
	}


	public synchronized int Cache( String Path, int Priority, PoolInterface Listener )
	{
		int id = -1;
		for( int i = 0 ; i < m_Entries.size() ; i++ )
		{
			Entry entry = m_Entries.get( i );
			if( entry == null )
			{
				if( id == -1 )
				{
					id = i;
				}
			}
			else if( entry.m_Path.equals( Path ) )
			{
				entry.m_Owners.add( Listener );
				entry.m_Priority = Math.min( entry.m_Priority, Priority );
				if( entry.m_Announced )
				{
					Announce( i, entry, Listener );
				}
				return( i );
			}
		}

		Entry entry = new Entry();
		entry.m_Path = Path;
		entry.m_Type = TypeOf( Path );
		entry.m_Priority = Priority;
		entry.m_Owners.add( Listener );
		if( id == -1 )
		{
			id = m_Entries.size();
			m_Entries.add( entry );
		}
		else
		{
			m_Entries.set( id, entry );
		}
		notifyAll();
		return( id );
	}


	public synchronized Object Get( int ID )
	{
		Entry entry = Find( ID );
		return( entry != null && entry.m_Announced ? entry.m_Object : null );
	}


	public Object GetTemporaryReference( int ID )
	{
		return( Get( ID ) );
	}


	public synchronized void Ping( int ID )
	{
		Entry entry = Find( ID );
		if( entry != null && !entry.m_Pinged )
		{
			entry.m_Pinged = true;
			notifyAll();
		}
	}


	public synchronized void Remove( int ID, PoolInterface Owner )
	{
		Entry entry = Find( ID );
		if( entry == null )
		{
			return;
		}
		entry.m_Owners.remove( Owner );
		if( entry.m_Owners.isEmpty() )
		{
			if( entry.m_Object instanceof WTBitmap )
			{
				( (WTBitmap)entry.m_Object ).destroy();
			}
			entry.m_Object = null;
			m_Entries.set( ID, null );
		}
	}


	public synchronized void Streaming( boolean On )
	{
		m_Streaming = On;
		notifyAll();
	}


	public synchronized void Destructor()
	{
		m_Running = false;
		m_Entries.clear();
		notifyAll();
	}


	/*
	============================================================
		Load: the loader thread
	============================================================
	*/
	private void Load()
	{
		while( true )
		{
			for( int i = 0 ; i < m_LoadsPerPass ; i++ )
			{
				Entry entry;
				synchronized( this )
				{
					entry = Next();
					while( m_Running && entry == null )
					{
						try
						{
							wait();
						}
						catch( InterruptedException ex )
						{
							return;
						}
						entry = Next();
					}
					if( !m_Running )
					{
						return;
					}
					entry.m_Loading = true;
				}

				Object loaded = Create( entry );

				synchronized( this )
				{
					entry.m_Object = loaded;
					int id = m_Entries.indexOf( entry );
					if( id != -1 )
					{
						Announce( id, entry, null );
					}
				}
			}

			try
			{
				Thread.sleep( 10 );
			}
			catch( InterruptedException ex )
			{
				return;
			}
		}
	}


	private Entry Next()
	{
		if( !m_Streaming )
		{
			return( null );
		}
		Entry best = null;
		for( Entry entry : m_Entries )
		{
			if( entry == null || entry.m_Loading )
			{
				continue;
			}
			if( best == null || ( entry.m_Pinged && !best.m_Pinged ) ||
				( entry.m_Pinged == best.m_Pinged && entry.m_Priority < best.m_Priority ) )
			{
				best = entry;
			}
		}
		return( best );
	}


	private Object Create( Entry entry )
	{
		try
		{
			switch( entry.m_Type )
			{
				case PoolInterface.POOL_RESOURCE_BITMAP:	return( Resource.m_Wt.createBitmap( entry.m_Path ) );
				case PoolInterface.POOL_RESOURCE_MODEL:	return( Resource.m_Wt.createModel( entry.m_Path ) );
				case PoolInterface.POOL_RESOURCE_SOUND:	return( Resource.m_Wt.createAudioClip( entry.m_Path ) );
			}
		}
		catch( Exception ex )
		{
			System.out.println( "Pool: cannot load " + entry.m_Path + ": " + ex );
		}
		return( null );
	}


	/**
	 * Tells the owners of a loaded entry, or only Listener when it is given, on the event thread
	 * once the current call has returned.
	 */
	private void Announce( final int ID, final Entry entry, final PoolInterface Listener )
	{
		EventQueue.invokeLater( new Runnable()
		{
			public void run()
			{
				ArrayList<PoolInterface> owners;
				synchronized( Pool.this )
				{
					if( ID >= m_Entries.size() || m_Entries.get( ID ) != entry )
					{
						return;
					}
					entry.m_Announced = true;
					owners = new ArrayList<PoolInterface>( entry.m_Owners );
				}
				for( PoolInterface owner : owners )
				{
					if( Listener == null || owner == Listener )
					{
						owner.ResourceReady( ID );
					}
				}
			}
		} );
	}


	private Entry Find( int ID )
	{
		return( ID >= 0 && ID < m_Entries.size() ? m_Entries.get( ID ) : null );
	}


	private static int TypeOf( String Path )
	{
		String path = Path.toLowerCase();
		if( path.endsWith( ".wt" ) )
		{
			return( PoolInterface.POOL_RESOURCE_MODEL );
		}
		if( path.endsWith( ".wwv" ) )
		{
			return( PoolInterface.POOL_RESOURCE_SOUND );
		}
		if( path.endsWith( ".wjp" ) || path.endsWith( ".wpg" ) )
		{
			return( PoolInterface.POOL_RESOURCE_BITMAP );
		}
		return( PoolInterface.POOL_RESOURCE_NONE );
	}
}
