/*
 * Builds a stadium scene from a fixed table of sixteen pieces, each with a model, an optional
 * texture and opacity mask, a position and a material color. The constructor adds a light and one
 * container per piece to the stage and asks the shared pool to load every model and bitmap. Each
 * call of ResourceReady fetches whatever the pool now holds and, once nothing requested is
 * missing, textures the models and attaches them to their containers. Render is meant to run every
 * frame: it steps three animated bitmaps and, after the scene is ready, gives the first three
 * models their animated texture once each animation reports ready. Destructor releases pool
 * entries, animations, containers and the light.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTLight;
import wildtangent.webdriver.WTModel;

public class Stadium implements AnimatedBitmapConstants, PoolInterface
{
  /**
   * Becomes true only when ResourceReady finds every requested resource, and Render reads it
   * before touching m_Model.
   */
  private boolean m_Ready;
  private WTModel[] m_Model;
  /**
   * Pool keys for the models; -1 marks a slot never requested (skipped row or no name), so
   * ResourceReady and Destructor leave it alone.
   */
  private int[] m_ModelID;
  private WTBitmap[] m_Bitmap;
  private WTBitmap[] m_BitmapA;
  private int[] m_BitmapID;
  /**
   * Pool keys for the opacity masks in m_BitmapA, with -1 meaning no mask.
   */
  private int[] m_BitmapAID;
  private WTContainer[] m_Container;
  /**
   * Row count of m_Info (16), which sizes and bounds every parallel array.
   */
  private int m_Size;

  private AnimatedBitmap m_Flag;
  private AnimatedBitmap m_Flame;
  private AnimatedBitmap m_Banner;
  private WTLight m_Light;
  /**
   * Grey material level for most pieces, copied into m_InfoNum when that array is built, so
   * changing it later does not alter the rows.
   */
  private float m_DefaultLight;

  /**
   * Per-row skip flags; the length 16 is fixed and must cover every row of m_Info.
   */
  private boolean[] m_InfoSkip;
  /**
   * Columns are model base name, texture file, opacity mask file, and a marker whose non-null
   * value turns on the magenta color key.
   */
  private String[][] m_Info;
  private float[][] m_InfoNum;
  /**
   * Each done flag turns true once its animated texture is applied, or from the start at detail
   * level 4, where no animation exists.
   */
  private boolean m_FlagDone;
  private boolean m_FlameDone;
  private boolean m_BannerDone;
  /**
   * A bitmap filled with its own color key, so every pixel is keyed out; used only at detail level
   * 4.
   */
  private WTBitmap m_SeeThruTexture;

  public void Render (int timeslice)
  {
    if (m_Flag != null)
      m_Flag.Render (timeslice);
    if (m_Flame != null)
      m_Flame.Render (timeslice);
    if (m_Banner != null)
      m_Banner.Render (timeslice);

    // m_Model is filled only in ResourceReady, so texturing before m_Ready would reach null
    // models.
    if (!m_Ready)
      return;

    if (!m_FlagDone)
    {
      // Polled each frame until it reports ready, then applied once; the rgb columns of rows 0 to
      // 2 give a material of 255.
      m_FlagDone = m_Flag.IsReady ();
      if (m_FlagDone)
      {
        m_Model[0].setTexture (m_Flag.GetCurrentBitmap ());
        m_Model[0].setMaterial ((int)m_InfoNum[0][3], (int)m_InfoNum[0][4], (int)m_InfoNum[0][5], 0.0f, 0, 0, 0);
      }
    }
    if (!m_FlameDone)
    {
      m_FlameDone = m_Flame.IsReady ();
      if (m_FlameDone)
      {
        m_Model[1].setTexture (m_Flame.GetCurrentBitmap ());
        m_Model[1].setMaterial ((int)m_InfoNum[1][3], (int)m_InfoNum[1][4], (int)m_InfoNum[1][5], 0.0f, 0, 0, 0);
      }
    }
    if (!m_BannerDone)
    {
      m_BannerDone = m_Banner.IsReady ();
      if (m_BannerDone)
      {
        m_Model[2].setTexture (m_Banner.GetCurrentBitmap ());
        m_Model[2].setMaterial ((int)m_InfoNum[2][3], (int)m_InfoNum[2][4], (int)m_InfoNum[2][5], 0.0f, 0, 0, 0);
      }
    }
  }

  public Stadium ()
  {
    String ModelsDir = Resource.m_ResourceDir + "Models/Stadium/";
    String Ext = ".wt";
    String ArtDir = Resource.m_ResourceDir + "Art/Stadium/";
    int i;

    m_Ready = false;
    m_Model = null;
    m_ModelID = null;
    m_Bitmap = null;
    m_BitmapA = null;
    m_BitmapID = null;
    m_BitmapAID = null;
    m_Container = null;
    m_Size = 0;
    m_Flag = null;
    m_Flame = null;
    m_Banner = null;
    m_Light = null;
    // Must be set before the m_InfoNum literal below, which reads it.
    m_DefaultLight = 90.0f;
    m_InfoSkip = new boolean[16];
    // For example, row 4 loads ModelsDir + "lights.wt", textured by "lights.wjp" with the mask
    // "lights_alpha.wjp", and its "" marker enables the color key.
    m_Info = new String[][]
    {
      {"flags", null, null, null},
      {"flames", null, null, null},
      {"banner", null, null, null},
      {"roof", "roof3.wjp", null, null},
      {"lights", "lights.wjp", "lights_alpha.wjp", ""}, //4
      {"rings_support", null, null, null},
      {"olympic_wt", "olympic_wt.wpg", null, ""},
      {"entrance_doorway", "entrancedoorway.wjp", null, null},
      {"concretetrim", "concrete_statues.wjp", null, null},
      {"base_blacktop", "ASPHALT.wjp", null, null},

      {"base_grass", "grass2.wjp", null, null},
      {"entrance", "stadiumtexture01.wpg", null, ""},
      {"stadium", "stadiumtexture01.wpg", null, null},
      {"upperstadiumpiece", "stadiumtexture01.wpg", null, null},
      {"entrance_floor", "entrance_bricks.wjp", null, null},
      {"flameholder", "torch.wpg", null, null} //15
    };
    m_InfoNum = new float[][]
    {
      //{x,y,z,r,g,b}
      {0.0f, 0.0f, 0.0f, 255.0f, 255.0f, 255.0f},
      {0.0f, 0.0f, 0.0f, 255.0f, 255.0f, 255.0f},
      {0.0f, 0.0f, 0.0f, 255.0f, 255.0f, 255.0f},
      {0.0f, 0.0f, 0.0f, m_DefaultLight, m_DefaultLight, m_DefaultLight}, 
      {0.0f, 0.0f, 0.0f, 255.0f, 255.0f, 255.0f},
      {0.0f, 0.0f, 0.0f, m_DefaultLight, m_DefaultLight, m_DefaultLight}, 
      {0.0f, 0.0f, 0.0f, 255.0f, 255.0f, 255.0f},
      {0.0f, 0.0f, 0.0f, m_DefaultLight, m_DefaultLight, m_DefaultLight}, 
      {0.0f, 0.0f, 0.0f, m_DefaultLight, m_DefaultLight, m_DefaultLight}, 
      {0.0f, 0.0f, 0.0f, m_DefaultLight, m_DefaultLight, m_DefaultLight}, 
      {0.0f, 0.0f, 0.0f, m_DefaultLight, m_DefaultLight, m_DefaultLight}, 
      {0.0f, 0.0f, 0.0f, m_DefaultLight, m_DefaultLight, m_DefaultLight}, 
      {0.0f, 0.0f, 0.0f, m_DefaultLight, m_DefaultLight, m_DefaultLight}, 
      {0.0f, 0.0f, 0.0f, m_DefaultLight, m_DefaultLight, m_DefaultLight}, 
      {0.0f, 0.0f, 0.0f, m_DefaultLight, m_DefaultLight, m_DefaultLight}, 
      {0.0f, 0.0f, 0.0f, m_DefaultLight, m_DefaultLight, m_DefaultLight}
    };

    m_FlagDone = false;
    m_FlameDone = false;
    m_BannerDone = false;
    m_SeeThruTexture = null;

    m_Size = m_Info.length;
    // One light at z = -20 with grey color 160 lights the whole scene.
    m_Light = Resource.m_Wt.createLight (1);
    m_Light.setAbsolutePosition (0.0f, 0.0f, -20.0f);
    m_Light.setColor (160, 160, 160);
    Resource.m_Stage.addObject (m_Light);

    // The lowest detail drops the lights, ring support, olympic piece and flameholder rows, and
    // below, the three animations.
    if (Resource.m_DetailLevel == 4)
    {
      m_InfoSkip[4] = true;
      m_InfoSkip[5] = true;
      m_InfoSkip[6] = true;
      m_InfoSkip[15] = true;
    }

    m_Bitmap = new WTBitmap[m_Size];
    m_BitmapID = new int[m_Size];
    m_BitmapA = new WTBitmap[m_Size];
    m_BitmapAID = new int[m_Size];
    for (i = 0; i < m_Size; i++)
    {
      // Skipped rows get -1 in every key, so no later loop requests or releases them.
      if (m_InfoSkip[i])
      {
        m_Bitmap[i] = null;
        m_BitmapID[i] = -1;
        m_BitmapA[i] = null;
        m_BitmapAID[i] = -1;
        continue;
      }

      if (m_Info[i][1] == null)
      {
        m_Bitmap[i] = null;
        m_BitmapID[i] = -1;
      }
      else
        m_BitmapID[i] = Resource.m_Pool.Cache (ArtDir + m_Info[i][1], 3000, this);

      if (m_Info[i][2] == null)
      {
        m_BitmapA[i] = null;
        m_BitmapAID[i] = -1;
      }
      else
        m_BitmapAID[i] = Resource.m_Pool.Cache (ArtDir + m_Info[i][2], 3000, this);
    }

    m_Model = new WTModel[m_Size];
    m_ModelID = new int[m_Size];
    for (i = 0; i < m_Size; i++)
    {
      if (m_InfoSkip[i])
      {
        m_Model[i] = null;
        m_ModelID[i] = -1;
        continue;
      }

      if (m_Info[i][0] == null)
      {
        m_Model[i] = null;
        m_ModelID[i] = -1;
      }
      else
        m_ModelID[i] = Resource.m_Pool.Cache (ModelsDir + m_Info[i][0] + Ext, 3000, this);
    }

    m_Container = new WTContainer[m_Size];
    for (i = 0; i < m_Size; i++)
    {
      if (m_InfoSkip[i])
      {
        m_Container[i] = null;
        continue;
      }

      // Each non-skipped row gets a container at its table position, added to the stage before any
      // model exists.
      m_Container[i] = Resource.m_Wt.createContainer ();
      m_Container[i].setScale (1.0f, 1.0f, 1.0f);
      m_Container[i].setAbsolutePosition 
      ( 
        m_InfoNum[i][0], 
        m_InfoNum[i][1], 
        m_InfoNum[i][2]
      );
      Resource.m_Stage.addObject (m_Container[i]);
    }

    // Three four-frame animations, each keyed on magenta, replace the empty textures of rows 0 to
    // 2.
    if (Resource.m_DetailLevel != 4)
    {
      String[] flagFiles = new String[]
      {
        ArtDir + "flag0000.wpg",
        ArtDir + "flag0001.wpg",
        ArtDir + "flag0002.wpg",
        ArtDir + "flag0003.wpg"
      };
      String[] flameFiles = new String[]
      {
        ArtDir + "flame00.wpg",
        ArtDir + "flame01.wpg",
        ArtDir + "flame02.wpg",
        ArtDir + "flame03.wpg"
      };
      String[] bannerFiles = new String[]
      {        
        ArtDir + "banner1.wpg",
        ArtDir + "banner2.wpg",
        ArtDir + "banner3.wpg",
        ArtDir + "banner4.wpg",
      };

      m_Flag = new AnimatedBitmap (flagFiles, 3100, 255, 0, 255);
      m_Flag.SetCycle (ANIMATEDBITMAP_CYCLE_FORWARD, 100, 0, 3);

      m_Flame = new AnimatedBitmap (flameFiles, 3100, 255, 0, 255);
      m_Flame.SetCycle (ANIMATEDBITMAP_CYCLE_BACKFORTH, 100, 0, 3);
  
      m_Banner = new AnimatedBitmap (bannerFiles, 3100, 255, 0, 255);
      m_Banner.SetCycle (ANIMATEDBITMAP_CYCLE_FORWARD, 150, 0, 3);
    }
    else
    {
      // With no animations at this level, marking them done keeps Render from polling null
      // objects.
      m_FlagDone = true;
      m_FlameDone = true;
      m_BannerDone = true;
      m_SeeThruTexture = Resource.m_Wt.createBlankBitmap (32, 32);
      m_SeeThruTexture.setColorKey (255, 0, 255);
      m_SeeThruTexture.setColor (255, 0, 255);
    }
  }

  public void Destructor ()
  {
    int i;

    if (m_Flag != null)
    {
      m_Flag.Destructor ();
      m_Flag = null;
    }
    if (m_Flame != null)
    {
      m_Flame.Destructor ();
      m_Flame = null;
    }
    if (m_Banner != null)
    {
      m_Banner.Destructor ();
      m_Banner = null;
    }

    // Containers come off the stage before being detached.
    for (i = 0; i < m_Container.length; i++)
    {
      if (m_Container[i] != null)
      {
        Resource.m_Stage.removeObject (m_Container[i]);
        m_Container[i].detach ();
        m_Container[i] = null;
      }
    }
    m_Container = null;

    // Only requested keys are released; model slots are cleared regardless.
    for (i = 0; i < m_Model.length; i++)
    {
      if (m_ModelID[i] != -1)
        Resource.m_Pool.Remove (m_ModelID[i], this);
      m_Model[i] = null;
    }
    m_Model = null;

    for (i = 0; i < m_Bitmap.length; i++)
    {
      if (m_BitmapID[i] != -1)
      {
        Resource.m_Pool.Remove (m_BitmapID[i], this);
        m_Bitmap[i] = null;
      }      
    }
    m_Bitmap = null;
    m_BitmapID = null;

    for (i = 0; i < m_BitmapA.length; i++)
    {
      if (m_BitmapAID[i] != -1)
      {
        Resource.m_Pool.Remove (m_BitmapAID[i], this);
        m_BitmapA[i] = null;
      }      
    }
    m_BitmapA = null;
    m_BitmapAID = null;

    // Exists only at detail level 4, so it may be null here.
    if (m_SeeThruTexture != null)
    {
      m_SeeThruTexture.destroy ();
      m_SeeThruTexture = null;
    }

    if (m_Light != null)
    {
      Resource.m_Stage.removeObject (m_Light);
      m_Light = null;
    }
  }

  /**
   * Key is ignored; every call rescans all slots, so the method can run repeatedly as items
   * arrive.
   */
  public void ResourceReady (int Key)
  {
    boolean allset;
    int i;

    allset = true;

    for (i = 0; i < m_Model.length; i++)
    {
      // Only slots with a key and no object yet are fetched; a null result leaves the slot empty
      // for the next call.
      if (m_Model[i] == null && m_ModelID[i] != -1)
      {
        m_Model[i] = (WTModel)Resource.m_Pool.Get (m_ModelID[i]);
        if (m_Model[i] == null)
          allset = false;
      }
    }

    for (i = 0; i < m_Bitmap.length; i++)
    {
      if (m_Bitmap[i] == null && m_BitmapID[i] != -1)
      {
        m_Bitmap[i] = (WTBitmap)Resource.m_Pool.Get (m_BitmapID[i]);
        if (m_Bitmap[i] == null)
          allset = false;
      }
    }

    for (i = 0; i < m_BitmapA.length; i++)
    {
      if (m_BitmapA[i] == null && m_BitmapAID[i] != -1)
      {
        m_BitmapA[i] = (WTBitmap)Resource.m_Pool.Get (m_BitmapAID[i]);
        if (m_BitmapA[i] == null)
          allset = false;
      }
    }

    // Stops until every requested item is present, keeping what has already been fetched.
    if (allset == false)
      return;

    for (i = 0; i < m_Size; i++)
    {
      if (m_InfoSkip[i])
        continue;

      // Rows 4, 6 and 11 carry the marker, so magenta pixels of their textures become transparent.
      if (m_Info[i][3] != null)
        m_Bitmap[i].setColorKey (255, 0, 255);

      // Rows 0 to 2 have no texture file, so their models are attached untextured here and Render
      // textures them later.
      if (m_Bitmap[i] != null)
      {
        if (m_BitmapA[i] != null)
        {
          m_Bitmap[i].enableTextureTranslucency (true);
          m_Bitmap[i].setTextureOpacityMask (m_BitmapA[i]);
        }

        m_Model[i].setTexture (m_Bitmap[i]);
        // For example, row 3 gets material (90, 90, 90) and row 4 gets (255, 255, 255).
        m_Model[i].setMaterial ((int)m_InfoNum[i][3], (int)m_InfoNum[i][4], (int)m_InfoNum[i][5], 0.0f, 0, 0, 0);
      }

      m_Container[i].attach (m_Model[i]);
    }

    // The keyed-out texture keeps the flag, flame and banner models invisible at the lowest
    // detail.
    if (Resource.m_DetailLevel == 4)
    {
      m_Model[0].setTexture (m_SeeThruTexture);
      m_Model[1].setTexture (m_SeeThruTexture);
      m_Model[2].setTexture (m_SeeThruTexture);
    }

    m_Ready = allset;
  }
}
