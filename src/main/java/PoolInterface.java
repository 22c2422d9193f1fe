/**
 * Listener type with the resource type codes 0 to 3; Run implements it and passes itself to
 * Pool.Cache.
 */
public interface PoolInterface
{
	public final static int POOL_RESOURCE_NONE			= 0;
	public final static int POOL_RESOURCE_BITMAP		= 1;
	public final static int POOL_RESOURCE_MODEL			= 2;
	public final static int POOL_RESOURCE_SOUND			= 3;

	public void ResourceReady( int ResourceID );
}
