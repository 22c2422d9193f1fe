/*
 * Draws two scrolling cloud layers as textured planes that face the camera and follow it. The
 * constructor asks Resource.m_Pool for four bitmaps, and the pool reports each load through
 * ResourceReady. Once all four are held, Initialize builds both planes and sets m_Ready; only
 * after that does Render scroll the textures and move the planes ahead of the camera. Destructor
 * takes the planes off the stage and releases every pool entry.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTVector3D;

public class Sky implements PoolInterface
{

	/**
	 * Render does nothing until Initialize has built the planes.
	 */
	private boolean m_Ready					= false;
	private boolean m_InitFailed            = false;

	private int m_ReadyDelay                = 0;

	private WTBitmap m_SkyBitmap				= null;
	private WTBitmap m_SkyBitmapA			= null;
	private WTBitmap m_SkyBitmap2			= null;
	private WTBitmap m_SkyBitmap2A			= null;

	/**
	 * A value of -1 means no pool entry was requested, and Destructor skips those entries.
	 */
	private int m_SkyBitmapID		= -1;
	private int m_SkyBitmapAID	    = -1;
	private int m_SkyBitmap2ID	    = -1;
	private int m_SkyBitmap2AID		= -1;

	private WTContainer m_SkyContainer			= null;
	private WTContainer m_SkyContainer2			= null;
	private WTModel m_SkyModel					= null;
	private WTModel m_SkyModel2					= null;

	/**
	 * Texture offsets are kept between 0 and 1 by the wrap checks in Render.
	 */
	private float m_SkyV	                   = 0.0f;
	private float m_SkyV2                      = 0.0f;
	private float m_SkyU      				   = 0.0f;
	private float m_SkyU2   				   = 0.0f;

	//Constructor
	public Sky()
	{
		// The same two files are requested once for each layer, so each layer has its own pool
		// ids.
		m_SkyBitmapID		= Resource.m_Pool.Cache(Resource.m_ResourceDir + "Art/Sky/CloudBG.wjp" , 3000, this);
		m_SkyBitmapAID		= Resource.m_Pool.Cache(Resource.m_ResourceDir + "Art/Sky/cloud4.wjp" , 3000, this);
		m_SkyBitmap2ID		= Resource.m_Pool.Cache(Resource.m_ResourceDir + "Art/Sky/CloudBG.wjp" , 3000, this);
		m_SkyBitmap2AID		= Resource.m_Pool.Cache(Resource.m_ResourceDir + "Art/Sky/cloud4.wjp" , 3000, this);
	}

	//Destructor
	public void Destructor()
	{
		// Each container is released in this order: its look-at target is cleared, it is removed
		// from the stage, and then it is detached.
		if(m_SkyContainer != null)
		{
			m_SkyContainer.unsetLookAt();
			Resource.m_Stage.removeObject(m_SkyContainer);
			m_SkyContainer.detach();
			m_SkyContainer = null;
		}

		if(m_SkyContainer2 != null)
		{
			m_SkyContainer2.unsetLookAt();
			Resource.m_Stage.removeObject(m_SkyContainer2);
			m_SkyContainer2.detach();
			m_SkyContainer2 = null;
		}

		m_SkyModel = null;
		m_SkyModel2 = null;

		// Every requested id is released, even if its bitmap never arrived and the field is still
		// null.
		if(m_SkyBitmapID != -1)
		{
			Resource.m_Pool.Remove(m_SkyBitmapID, this);
			m_SkyBitmap = null;
		}
		if(m_SkyBitmapAID != -1)
		{
			Resource.m_Pool.Remove(m_SkyBitmapAID, this);
			m_SkyBitmapA = null;
		}

		if(m_SkyBitmap2ID != -1)
		{
			Resource.m_Pool.Remove(m_SkyBitmap2ID, this);
			m_SkyBitmap2 = null;
		}
		if(m_SkyBitmap2AID != -1)
		{
			Resource.m_Pool.Remove(m_SkyBitmap2AID, this);
			m_SkyBitmap2A = null;
		}
	}

	/**
	 * Fetches only the bitmaps not yet held, so bitmaps found on earlier calls are kept. It
	 * returns true only when all four fields are non-null.
	 */
	private boolean EverythingIsLoaded()
	{
		boolean result = true;

		if(m_SkyBitmap == null)
		{
			m_SkyBitmap = (WTBitmap) Resource.m_Pool.Get(m_SkyBitmapID);
			if(m_SkyBitmap == null)
				result = false;
		}

		if(m_SkyBitmapA == null)
		{
			m_SkyBitmapA = (WTBitmap) Resource.m_Pool.Get(m_SkyBitmapAID);
			if(m_SkyBitmapA == null)
				result = false;
		}

		if(m_SkyBitmap2 == null)
		{
			m_SkyBitmap2 = (WTBitmap) Resource.m_Pool.Get(m_SkyBitmap2ID);
			if(m_SkyBitmap2 == null)
				result = false;
		}

		if(m_SkyBitmap2A == null)
		{
			m_SkyBitmap2A = (WTBitmap) Resource.m_Pool.Get(m_SkyBitmap2AID);
			if(m_SkyBitmap2A == null)
				result = false;
		}

		return result;

	}

	/**
	 * Fires once per loaded id, twice for each shared file. It builds the sky only once, when
	 * EverythingIsLoaded first has all four bitmaps.
	 */
	public void ResourceReady(int id)
	{
		if(m_Ready || !EverythingIsLoaded()) return;
		Initialize();
	}

	private void Initialize()
	{

		// Sky plane size
		int planeWidth = 200;
		int planeHeight = 100;

		// Background layer, made translucent through a separate opacity bitmap
		m_SkyBitmap.enableTextureTranslucency(true);
		m_SkyBitmap.setTextureOpacityMask(m_SkyBitmapA);   //the other bitmap gives the opacity
		m_SkyModel = Resource.m_Wt.createPlane(planeWidth, planeHeight, false, 0.0f, -14.0f);
		m_SkyModel.setTexture(m_SkyBitmap);
		m_SkyContainer = Resource.m_Wt.createContainer();
		// Both containers stay hidden while they are assembled and are shown together once both
		// are on the stage.
		m_SkyContainer.setVisible(false);
		m_SkyContainer.attach(m_SkyModel);
		m_SkyModel.setMaterial(255,255,255,0.0f, 0,0,0);
		// Looking at the camera keeps the plane turned toward the viewer wherever Render places
		// it.
		m_SkyContainer.setLookAt(Resource.m_Camera);
		Resource.m_Stage.addObject(m_SkyContainer);

		//Extra cloud layer
		m_SkyBitmap2.enableTextureTranslucency(true);
		m_SkyBitmap2.setTextureOpacityMask(m_SkyBitmap2A);   //the other bitmap gives the opacity
		m_SkyModel2 = Resource.m_Wt.createPlane(planeWidth, planeHeight, false, 0.0f, -14.0f);
		m_SkyModel2.setTexture(m_SkyBitmap2);
		m_SkyContainer2 = Resource.m_Wt.createContainer();
		m_SkyContainer2.setVisible(false);
		m_SkyContainer2.attach(m_SkyModel2);
		m_SkyModel2.setMaterial(255,255,255,0.0f, 0,0,0);
		m_SkyContainer2.setLookAt(Resource.m_Camera);
		Resource.m_Stage.addObject(m_SkyContainer2);

		m_SkyContainer.setVisible(true);
		m_SkyContainer2.setVisible(true);

		m_Ready = true;
	}

	/**
	 * Offsets grow with elapsed ticks. For example, 20 ticks move U by 0.0001, so U needs 200000
	 * ticks to wrap, while V2 moves eight times faster and wraps after 25000 ticks. A wrap resets
	 * the offset to 0, or U2 to 1, instead of carrying over the remainder.
	 */
	public void Render(int ticks)
	{
		if(!m_Ready) return;

		//Advance the cloud movement:
		m_SkyU += 0.000005f *  ticks;
		if (m_SkyU > 1.0f) m_SkyU = 0.0f;
		m_SkyU2 -= 0.000005f * ticks;      //second layer scrolls the other way
		if (m_SkyU2 < 0.0f) m_SkyU2 = 1.0f;
		m_SkyV += 0.000005f * ticks;
		if (m_SkyV > 1.0f) m_SkyV = 0.0f;
		m_SkyV2 += 0.00004f * ticks;
		if (m_SkyV2 > 1.0f) m_SkyV2 = 0.0f;
		//scroll the cloud textures
		m_SkyModel.setTextureRect("",m_SkyU,m_SkyV,1.0f+m_SkyU,1.0f+m_SkyV);
		m_SkyModel2.setTextureRect("",m_SkyU2,m_SkyV2,1.0f+m_SkyU2,1.0f+m_SkyV2);

		//Keep the Sky containers in front of the camera
		WTVector3D loc = Resource.m_Camera.getPosition();
		WTVector3D viewDirection = Resource.m_Camera.getOrientationVector();

		// This gives 130 for the first layer and 150 for the second, so the second layer sits
		// behind the first.
		float cloudFarAway = 230.0f - 100.0f;  //distance of the first layer from the camera
		float cloudFarAway2 = 250.0f - 100.0f; //distance of the second layer from the camera

		//place each sky plane along the camera's view direction
		float skyX = viewDirection.getX() * cloudFarAway;
		float skyY = viewDirection.getY() * cloudFarAway;
		float skyZ = viewDirection.getZ() * cloudFarAway;
		m_SkyContainer.setPosition(loc.getX() + skyX,  loc.getY() + skyY, loc.getZ() + skyZ);
		skyX = viewDirection.getX() * cloudFarAway2;
		skyY = viewDirection.getY() * cloudFarAway2;
		skyZ = viewDirection.getZ() * cloudFarAway2;
		m_SkyContainer2.setPosition(loc.getX() + skyX,  loc.getY() + skyY, loc.getZ() + skyZ);

	}

}
