/*
 * Builds a hidden, camera-facing pair of thin green bars on the stage and rotates one of them to
 * show an angle between 0 and 90 degrees. Both bars are containers showing the same cylinder
 * model. Only the first bar sits in its own group, so SetAngle turns that group while the second
 * bar stays where the constructor put it. SetVisible, SetAngle and SetPosition act on scene
 * objects the constructor made, which Destructor clears, so they belong before Destructor.
 */
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTGroup;
import wildtangent.webdriver.WTModel;

//**************************************************************************
//****

public class AngleMeter
		{		
		private WTGroup				m_TheBar = null; // Group of the bar
		private WTModel				m_BarModel = null; // Model shared by both bars
		private WTContainer			m_Bar1Container = null;
		private WTGroup				m_Bar1Group = null;
		private WTContainer			m_Bar2Container = null;
		private float				m_Angle = 0;
		
//**************************************************************************
//**** 

public AngleMeter()
		{
		float BarLength = 1.4f;
		
		m_TheBar = Resource.m_Wt.createGroup();
		m_TheBar.setVisible( false );
		Resource.m_Stage.addObject( m_TheBar );

		m_BarModel = Resource.m_Wt.createCylinder( BarLength, 0.02f, 4, 1 );
		m_BarModel.setMaterial( 0, 255, 0, 0.f, 0, 0, 0);
		
		m_Bar1Group = Resource.m_Wt.createGroup();
		m_Bar1Container = Resource.m_Wt.createContainer();
		m_Bar1Container.attach( m_BarModel );
		m_Bar1Group.addObject( m_Bar1Container );
		m_TheBar.addObject( m_Bar1Group );
		// The two bars start at opposite quarter turns about the z axis, -90 and 90 degrees, from
		// the same offset of half the bar length.
		m_Bar1Container.setOrientation( 0, 0, 1, -90 );
		m_Bar1Container.setAbsolutePosition( -BarLength/2, 0, 0 );
		
		m_Bar2Container = Resource.m_Wt.createContainer();
		m_Bar2Container.attach( m_BarModel );
		m_TheBar.addObject( m_Bar2Container );
		m_Bar2Container.setOrientation( 0, 0, 1, 90 );
		m_Bar2Container.setAbsolutePosition( -BarLength/2, 0, 0 );
		
		m_TheBar.setAbsoluteScale( 0.6f );
		m_TheBar.setLookAt( Resource.m_Camera );
		}

//**************************************************************************
//**** 

public void Destructor()
		{
		// Removes the root from the stage first, then unhooks its children, then detaches the
		// shared model from each container.
		if( m_TheBar != null )
			{
			m_TheBar.unsetLookAt();
			Resource.m_Stage.removeObject( m_TheBar );
			
			if( m_Bar1Group != null )
				m_TheBar.removeObject( m_Bar1Group );
			if( m_Bar2Container != null )
				m_TheBar.removeObject( m_Bar2Container );
			
			m_TheBar = null;
			}
		
		if( m_Bar1Group != null )
			{
			m_Bar1Group.removeObject( m_Bar1Container );
			m_Bar1Group = null;
			}
		if( m_Bar1Container != null )
			{
			m_Bar1Container.detach();
			m_Bar1Container = null;
			}
		if( m_Bar2Container != null )
			{
			m_Bar2Container.detach();
			m_Bar2Container = null;
			}
		if( m_BarModel != null )
			{
			// The model is shared by both containers, so it is detached from each of them above
			// before this reference is dropped.
			m_BarModel = null;
			}
		}

//**************************************************************************
//**** 

public void SetVisible( boolean Visible )
		{
		m_TheBar.setVisible( Visible );
		}

//**************************************************************************
//**** 

public void SetAngle( float Angle )
		{
		// Angles outside 0 to 90 inclusive are ignored and leave the bar where it was.
		if( Angle < 0 || Angle > 90 )
			return;
		
		m_Bar1Group.setOrientation( 0, 0, 1, -Angle );
		}

//**************************************************************************
//**** 

public void SetPosition( float X, float Y, float Z )
		{
		m_TheBar.setAbsolutePosition( X, Y, Z );
		}

//**************************************************************************
//**** End of class
		
		}
