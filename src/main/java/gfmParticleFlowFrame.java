import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;

//=====================================================================================================
public class gfmParticleFlowFrame extends gfmFrame implements Runnable
{
    // members
    protected Thread m_SolutionThread;
    /**
     * run() serves both threads and tells them apart by comparing the current thread with these
     * two fields.
     */
    protected Thread m_AnimationThread;

    // menu buttons
    protected Button m_StartButton;
    protected Button m_PropertiesButton;
    protected Button m_HeadButton;
    protected Button m_FlowButton;
    protected Button m_AnimationButton;

    // dialogs
    protected gfmStartDialog m_StartDialog;
    protected gfmPropertiesDialog m_PropertiesDialog;
    protected gfmHeadDialog m_HeadDialog;
    protected gfmFlowDialog m_FlowDialog;
    protected gfmAnimationDialog m_AnimationDialog;
    protected gfmMessageDialog m_UnableToTrackDialog;

    // status bar items
    protected Label m_TimeLabel;
    protected Label m_LocalDispersionLabel;

    // other members
    protected double m_ModelDomainLength;
    protected double m_ModelDomainWidth;
    protected double m_GridSpacing;            // grid spacing (width of structured grid elements)

    // constants related to the completed step
    public static final int NULL_STEP        = 0,
	                    START_STEP       = 1,
	                    PROPERTIES_STEP  = 2,
	                    HEAD_STEP        = 3,
	                    FLOW_STEP        = 4,
	                    ANIMATION_STEP   = 5;

    // constants related to the flow option
    public static final int FLOW_PATH_OPTION = 0;
    public static final int PARTICLE_OPTION  = 1;

    // constants related to the time unit index
    public static final int TIME_IN_DAYS   = 0;
    public static final int TIME_IN_YEARS  = 1;

    // particle flow model
    protected gfmParticleFlowMesh  m_Mesh;
    protected gfmHeadModel         m_HeadModel;
    protected gfmStreamFunctionModel m_StreamFunctionModel;
    protected gfmFlowObject        m_FlowObject;
    protected gfmFlowPaths         m_FlowPaths;
    protected gfmParticleCloud     m_ParticleCloud;
    protected gfmPlot              m_VariancePlot;
    protected double               m_AverageHydraulicGradient;

    // properties
    protected final int m_NumProperties = 5;		// number of different properties
    /**
     * One entry per property; this array, the rows of m_HydrCond and m_Porosity must each have
     * m_NumProperties entries, because property indices run from 0 to m_NumProperties - 1.
     */
    protected Color[] m_PropertyColor = new Color[] {new Color( (float) 0.85, 1f, 1f),
	                                             new Color( (float) 0.85, 1f, (float) 0.85),
	                                             Color.white,
	                                             new Color( 1f, 1f, (float) 0.85),
	                                             new Color( 1f, (float) 0.85, (float) 0.85) };
    protected double[][] m_HydrCond = new double[][] //Matrix of hydraulic conductivity properties
                                      { {0.004d, 0.004d},
	                                {0.002d, 0.002d},
	                                {0.001d, 0.001d},
	                                {0.0005d, 0.0005d},
                                        {0.00025d, 0.00025d} };
    protected double[] m_Porosity = new double[] { 20d, 20d, 20d, 20d, 20d };
    protected int[] m_PropertyIndex;                  // the assigned property index for each element
    /**
     * Index 2 is the same property SetUpModel gives every element at start.
     */
    protected int m_SelectedPropertyIndex = 2;        // the selected property index for zonation

    protected int m_NumContour = 20;                  // the number equally spaced contours to draw for head
    protected int m_TrackDirection;
    protected double m_ParticleSpacing;
    protected int m_FlowOption;                      // the flow option (PATH or PARTICLE)
    /**
     * Holds one of the *_STEP constants. Their values must stay in workflow order because
     * HandleModelButtons gates each dialog with ">=" on this field.
     */
    protected int m_CompletedStep;                   // the last completed step
    private gfmNodeValue m_Dummy1;
    private gfmNodes m_Dummy2;

    protected boolean m_Startup;			// startup flag
    protected boolean m_AnimationIsFrozen = false;
    protected int m_MillisecPerFrame = 100;           // milliseconds per animation frame

    // time related members
    protected double m_TravelTime;			// total travel time so far (in day or years depending on the time unit)
    protected double m_TravelTimeInSec;			// total travel time so far (in seconds)
    protected double m_TravelTimePerFrame = 1d;	        // travel time step per animation frame (in day or years depending on the time unit)
    protected int m_TimeUnitIndex = TIME_IN_DAYS;	// time unit index for time-related workds
    /**
     * Must agree with m_TimeUnitIndex: 86400 s per day, or 86400 * 365 = 31,536,000 s per year.
     */
    protected double m_ConversionToSec = 86400d;        // conversion factor for converting time unit to seconds
    /**
     * Indexed by TIME_IN_DAYS and TIME_IN_YEARS, so the order must follow those constants.
     */
    protected static final String[] m_TimeUnit = new String[]{ new String( "days" ),
                                                               new String( "years") };
//--------------------------------------------------------------------------------------------------------
public gfmParticleFlowFrame( gfmPlot variancePlot )
{
super();

// initialize display
setTitle( "Particle Transport in Steady-State Flow Field" );

// store the pointer to the variance versus time plot
m_VariancePlot = variancePlot;

// initialize members
m_CompletedStep = NULL_STEP;

// create menu dialogs
m_StartDialog = new gfmStartDialog( this );
m_PropertiesDialog = new gfmPropertiesDialog( this, m_PropertyColor, m_HydrCond, m_Porosity,
                                              m_NumProperties, m_SelectedPropertyIndex, true );
m_HeadDialog = new gfmHeadDialog( this );
m_FlowDialog = new gfmFlowDialog( this );
m_AnimationDialog = new gfmAnimationDialog( this );
m_UnableToTrackDialog = new gfmMessageDialog( this, "Sorry, unable to track flowpath from selected point." );

// create the model components
m_Mesh = new gfmParticleFlowMesh();
m_HeadModel = new gfmHeadModel();
m_StreamFunctionModel = new gfmStreamFunctionModel();
m_ParticleCloud = new gfmParticleCloud( this, m_VariancePlot );
m_FlowPaths = new gfmFlowPaths( this );
// The flow-path tracker is the first flow object; FlowDialogCallback switches between it and the
// particle cloud.
m_FlowObject = m_FlowPaths;

// create dummy objects
new gfmNodeValue();
new gfmNodes();
}
//--------------------------------------------------------------------------------------------------------
public void AnimationDialogCallback( double travelTimePerSecond,
                                     int timeUnitIndex,
                                     int framesPerSecond,
                                     double longitudinalDispersivity,
                                     double transverseDispersivity,
                                     boolean showMoments,
                                     int numStandardDeviations,
                                     boolean makePlot ) 
{
// initialize animation paramteres
m_TimeUnitIndex = timeUnitIndex;

// The travel time of one second of animation is spread over that second's frames.
m_TravelTimePerFrame = travelTimePerSecond / framesPerSecond;
// E.g. 50 frames per second give 20 ms per frame. Integer division gives 0 ms for more than 1000
// frames per second, so no pause is taken.
m_MillisecPerFrame = framesPerSecond > 0 ? 1000/framesPerSecond : 100;

if( timeUnitIndex == TIME_IN_DAYS ) 
    m_ConversionToSec = 86400d;
else
    m_ConversionToSec = 86400d * 365d;

m_ParticleCloud.SetDispersivities( longitudinalDispersivity, transverseDispersivity );
m_ParticleCloud.ShowMoments( showMoments );
m_ParticleCloud.SetNumberOfStandardDeviations( numStandardDeviations );
m_ParticleCloud.SetMakePlot( makePlot );
m_ParticleCloud.SetTimeUnit( timeUnitIndex );
// The particle cloud steps in seconds, so the per-frame time is converted here, after
// m_ConversionToSec is set.
m_ParticleCloud.SetTimeStepInSec( m_TravelTimePerFrame * m_ConversionToSec );

// set appropriate X label for the variance plot
if( timeUnitIndex == TIME_IN_DAYS )
    m_VariancePlot.SetXLabel( "Time in days" );
else if( timeUnitIndex == TIME_IN_YEARS )
    m_VariancePlot.SetXLabel( "Time in years" );

// initialize scene
m_View.EnableDrawingPolygon( false );
m_View.EnableDrawingPoint( false );

m_FlowObject.InitAnimation();

// The scene is prepared but stays frozen until ToggleAnimation starts the animation thread.
m_AnimationIsFrozen = true;
m_TravelTime = 0d;
m_TravelTimeInSec = 0d;

// Local dispersion only applies to the particle cloud, so flow paths show no status text.
if( m_FlowObject instanceof gfmFlowPaths )
    m_LocalDispersionLabel.setText( "" );
else
    if( longitudinalDispersivity > 0d || transverseDispersivity > 0d )
	m_LocalDispersionLabel.setText( "Local Dispersion On" );
    else
        m_LocalDispersionLabel.setText( "Local Dispersion Off" );

m_CompletedStep = ANIMATION_STEP;

// refresh the screen
m_View.DrawScene();

// The time label reads e.g. "Time = 0 days".
StringBuffer sb = new StringBuffer( "Time = 0 " );
sb.append( m_TimeUnit[ m_TimeUnitIndex ] );
m_TimeLabel.setText( sb.toString() );
}
//--------------------------------------------------------------------------------------------------------
protected void CreateStatusBarItems( Panel statusBar ) 
{
super.CreateStatusBarItems( statusBar );

m_TimeLabel = new Label( "", Label.CENTER );
m_LocalDispersionLabel = new Label( "", Label.RIGHT );

statusBar.add( m_TimeLabel );
statusBar.add( m_LocalDispersionLabel );
}
//--------------------------------------------------------------------------------------------------------
protected void CreateModelButtons( Panel modelButtonsPanel ) 
{
// create menu buttons
m_StartButton      = new Button( "Start" );
m_PropertiesButton = new Button( "Properties" );
m_HeadButton       = new Button( "Head" );
m_FlowButton       = new Button( "Flow" );
m_AnimationButton  = new Button( "Animation" );

// add the menu buttons to the menu panel
modelButtonsPanel.add( m_StartButton );
modelButtonsPanel.add( m_PropertiesButton );
modelButtonsPanel.add( m_HeadButton );
modelButtonsPanel.add( m_FlowButton );
modelButtonsPanel.add( m_AnimationButton );

// Only Start is available until a model domain exists.
EnableModelButtons( true, false, false, false, false );
}
//--------------------------------------------------------------------------------------------------------
protected void CreateView() 
{
//---create a model view-------
m_View = new gfmParticleFlowView( this );

// hide the Options button - not to be used in this program
m_OptionsButton.hide();
}
//--------------------------------------------------------------------------------------------------------
protected void EnableModelButtons( boolean enableStart, boolean enableProperties, boolean enableHead,
                                   boolean enableFlow, boolean enableAnimation ) 
{
// enable or disable individual menu buttons
if( enableStart )
    m_StartButton.enable();
else
    m_StartButton.disable();

if( enableProperties )
    m_PropertiesButton.enable();
else
    m_PropertiesButton.disable();

if( enableHead )
    m_HeadButton.enable();
else
    m_HeadButton.disable();

if( enableFlow )
    m_FlowButton.enable();
else
    m_FlowButton.disable();

if( enableAnimation )
    m_AnimationButton.enable();
else
    m_AnimationButton.disable();
}
//--------------------------------------------------------------------------------------------------------
public void FlowDialogCallback( int direction,
                                double particleSpacing,
                                int flowOption,
                                boolean restartParticles ) 
{
// store the selected options
m_FlowOption = flowOption;

// set up the scene according to the selected flow option
m_CompletedStep = FLOW_STEP;

// In path mode a clicked point starts a path. Animation stays disabled until
// OnFinishedDrawingPoint tracks at least one path.
if( flowOption == FLOW_PATH_OPTION ) 
    {
    m_TrackDirection = direction;

    m_FlowObject = m_FlowPaths;

    m_ParticleCloud.Clear();
    m_FlowPaths.Clear();

    EnableModelButtons( true, true, true, true, false );

    m_View.EnableDrawingPoint( true );
    } 
else 
    {
    m_ParticleSpacing = particleSpacing;

    m_FlowObject = m_ParticleCloud;
    m_FlowPaths.Clear();

    // Restart keeps the existing particles and resets them, so animation is allowed only if some
    // exist. Otherwise the cloud is emptied and new polygons must be drawn.
    if( restartParticles ) 
        {
	m_ParticleCloud.RestartParticles();

	if( m_ParticleCloud.GetCount() > 0 ) 
            EnableModelButtons( true, true, true, true, true );
	else 
            EnableModelButtons( true, true, true, true, false );

        } 
    else 
        {
	m_ParticleCloud.Clear();

	EnableModelButtons( true, true, true, true, false );
        }

    // In particle mode drawn polygons are filled with particles in OnFinishedDrawingPolygon.
    m_View.EnableDrawingPolygon( true );
    }

m_View.DrawScene();
m_View.ShowCoordinates( true );
m_TimeLabel.setText( "" );
m_LocalDispersionLabel.setText( "" );
m_ParticleCloud.HidePlot();
}
//--------------------------------------------------------------------------------------------------------
public int GetCompletedStep() 
{
return( m_CompletedStep );
}
//--------------------------------------------------------------------------------------------------------
public gfmFlowObject GetFlowObject() 
{
return( m_FlowObject );
}
//--------------------------------------------------------------------------------------------------------
public double GetGridSpacing() 
{
return( m_GridSpacing );
}
//--------------------------------------------------------------------------------------------------------
public gfmHeadModel GetHeadModel() 
{
return( m_HeadModel );
}
//-------------------------------------------------------------------------------------------------------------
public double GetModelDomainLength() 
{
return( m_ModelDomainLength );
}
//-------------------------------------------------------------------------------------------------------------
public double GetModelDomainWidth() 
{
return( m_ModelDomainWidth );
}
//-------------------------------------------------------------------------------------------------------------
public double GetTravelTimeInSec() 
{
return( m_TravelTimeInSec );
}
//--------------------------------------------------------------------------------------------------------
protected void HandleModelButtons( Event e, Object arg ) 
{
// Each dialog opens only when no drawing or computation is in progress and the step before it is
// complete.
if( e.target.equals( m_StartButton ) ) 
    {
    if( !m_View.IsDrawing() && !m_IsBusy )
        m_StartDialog.DoModal();   

    return;
    }

if( e.target.equals( m_PropertiesButton ) ) 
    {
    if( !m_View.IsDrawing() && m_CompletedStep >= START_STEP && !m_IsBusy )
        m_PropertiesDialog.DoModal();   

    return;
    }

if( e.target.equals( m_HeadButton ) ) 
    {
    if( !m_View.IsDrawing() && m_CompletedStep >= PROPERTIES_STEP && !m_IsBusy )
        m_HeadDialog.DoModal();   

    return;
    }

if( e.target.equals( m_FlowButton ) ) 
    {
    if( !m_View.IsDrawing() && m_CompletedStep >= HEAD_STEP && !m_IsBusy )
        m_FlowDialog.DoModal();   

    return;
    }

if( e.target.equals( m_AnimationButton ) ) 
    {
    if( !m_View.IsDrawing() && m_CompletedStep >= FLOW_STEP && !m_IsBusy )
        m_AnimationDialog.DoModal();   

    return;
    }
}
//--------------------------------------------------------------------------------------------------------
public void HeadDialogCallback( int numContour ) 
{
// set the number of contours to draw
m_NumContour = numContour;

// initiate the solution process
m_ParticleCloud.HidePlot();

m_View.EnableDrawingPoint( false );
m_View.EnableDrawingPolygon( false );
m_View.ShowCoordinates( true );
m_TimeLabel.setText( "" );
m_LocalDispersionLabel.setText( "" );

// Solving runs off the event thread; run() recognises it through m_SolutionThread.
m_SolutionThread = new Thread( this );
m_SolutionThread.start();
}
//--------------------------------------------------------------------------------------------------------
protected void OnExit() 
{
// kill the application by killing the frame.
// this calls dispose() at the Frame level,
// which dispose all the daughter frame Windows,
// recursively

// dispose of the frame window
if( m_InAnApplet ) 
    {
    dispose();

    m_VariancePlot.dispose();
    } 
else              // not in applet
    {
    System.exit( 0);
   }
}
//-------------------------------------------------------------------------------------------------------------
protected void OnFinishedDrawingPoint( double x, double y ) 
{
if( m_CompletedStep == FLOW_STEP ) 
    {
    // Points outside the model domain are ignored and point drawing is not re-enabled for them.
    if( x < 0d || x > m_ModelDomainLength || y < 0d || y > m_ModelDomainWidth )
        return;

    // The number of tracked points is capped at the node count.
    int maxNumberOfPoints = m_Mesh.GetNumberOfNodes();

    if( m_FlowPaths.Track( x, y, m_TrackDirection, maxNumberOfPoints ) ) 
        {
	m_View.AddToScene();
	EnableModelButtons( true, true, true, true, true );
        } 
    else 
        {
	// cannot track - give message
	m_UnableToTrackDialog.show();
        }

    // Re-armed so the next click can start another path.
    m_View.EnableDrawingPoint( true );
    }
}
//---------------------------------------------------------------------------------------------------
public void OnFinishedDrawingPolygon( gfmPolygon polygon ) 
{
if( m_CompletedStep == PROPERTIES_STEP ) 
    {
    m_HeadModel.SetPropertyZone( polygon, m_SelectedPropertyIndex );

    m_View.DrawScene();

    m_View.EnableDrawingPolygon( true );

    } 
else if( m_CompletedStep == FLOW_STEP && m_FlowOption == PARTICLE_OPTION ) 
    {
    // m_IsBusy blocks HandleModelButtons from opening dialogs while particles are being generated.
    m_IsBusy = true;
    setCursor( Frame.WAIT_CURSOR );
    m_ProgramStatusLabel.setText( "Computing. Please Wait." );

    m_ParticleCloud.MakeParticles( polygon, m_ParticleSpacing );

    m_View.AddToScene();

    if( m_ParticleCloud.GetCount() > 0 )
        EnableModelButtons( true, true, true, true, true );

    m_View.EnableDrawingPolygon( true );

    m_IsBusy = false;
    setCursor( Frame.DEFAULT_CURSOR );
    m_ProgramStatusLabel.setText( "Ready" );
    }
}
//--------------------------------------------------------------------------------------------------------
public void PropertiesDialogCallback( int selectedPropertyIndex, boolean random ) 
{
if( random ) 
    {
    // assign random property to each element

    int numberOfElements = m_Mesh.GetNumberOfElements();

    int[] propertyIndex = m_HeadModel.GetPropertyIndex();

    int i, randomPropertyIndex;

    // Steps by 2 so both triangles of one grid cell get the same property. The element count, 2 *
    // columns * rows, is always even. The cast yields 0 to m_NumProperties - 1.
    for( i = 0; i < numberOfElements; i += 2 ) 
        {
	randomPropertyIndex = (int)( Math.random() * m_NumProperties );

	propertyIndex[i] = randomPropertyIndex;
	propertyIndex[i + 1] = randomPropertyIndex;
        }

    m_CompletedStep = PROPERTIES_STEP;

    m_View.DrawScene();

    } 
else 
    {
    // for zonation
    m_SelectedPropertyIndex = selectedPropertyIndex;

    // Going back from a later step redraws the scene so that results for the old properties are
    // removed.
    if( m_CompletedStep > PROPERTIES_STEP ) 
        {
	m_CompletedStep = PROPERTIES_STEP;

	m_View.DrawScene();
        } 
    else 
        {
	m_CompletedStep = PROPERTIES_STEP;
        }

    m_View.EnableDrawingPolygon( true );
    }

m_View.ShowCoordinates( true );
m_TimeLabel.setText( "" );
m_LocalDispersionLabel.setText( "" );

// Flow and animation stay disabled until the head is solved again.
EnableModelButtons( true, true, true, false, false );

m_ParticleCloud.HidePlot();
}
//--------------------------------------------------------------------------------------------------------
public void run() 
{
if( Thread.currentThread() == m_SolutionThread ) 
    {
    int     i;
    int     EI, EJ;
    double  TopStreamFunction;
    int     NumColumn, NumRow, TopNodeId;
    double  TotalFlux;
    double  LeftTotalFlux;

    // compute flow field
    m_IsBusy = true;
    setCursor( Frame.WAIT_CURSOR );

    m_View.ShowCoordinates( false );
    m_ProgramStatusLabel.setText( "Computing. Please Wait." );

    m_HeadModel.Solve();

    m_HeadModel.MakeNContours( m_NumContour );

    // compute flux and assign it as boundary conditions for stream function equation

    m_HeadModel.ComputeFlux();

    // get the pointer to the flux information, assign boundary conditions
    // for the stream function problem based on the flux

    double[][] HeadModelFlux = m_HeadModel.GetFlux();

    NumColumn = m_Mesh.GetNumberOfColumns();
    NumRow = m_Mesh.GetNumberOfRows();

    // Size 2 * (columns + rows) counts each boundary node once, e.g. 3 columns and 2 rows give 4
    // bottom + 2 left + 2 right + 2 top = 10.
    gfmNodeValue[] NodePot = new gfmNodeValue[ 2 * (NumColumn + NumRow) ];
    int BoundCount = 0;

    // bottom side
    for( i = 0; i < NumColumn + 1; i++ ) 
        {
	// Node numbering is column-major (see SetUpModel), so the bottom node of column i is i *
	// (NumRow + 1). The bottom side, including both corners, gets stream function 0.
	NodePot[BoundCount] = new gfmNodeValue( i * (NumRow + 1), 0d );
	BoundCount++;
        }

    // left side
    TotalFlux = 0d;
    // Left nodes 1 to NumRow get the running sum of the first flux component of the first-column
    // elements 2*i+1, times the grid spacing.
    for( i = 0; i < NumRow; i++ ) 
        {
	TotalFlux -= HeadModelFlux[2 * i + 1][0] * m_GridSpacing;
	NodePot[BoundCount] = new gfmNodeValue( i + 1, TotalFlux );
	BoundCount++;
        }

    LeftTotalFlux = TotalFlux;
    TotalFlux = 0;

    // right side
    EI = (NumRow + 1) * NumColumn + 1;
    // EI is the row-1 node of the last column. EJ is the first element of the last column, with
    // two elements per cell.
    EJ = 2 * NumRow * (NumColumn - 1);

    for( i = 0; i < NumRow; i++ ) 
        {
	TotalFlux -= HeadModelFlux[EJ + 2 * i][0] * m_GridSpacing;
	NodePot[BoundCount] = new gfmNodeValue( EI + i, TotalFlux );
	BoundCount++;
        }

    // top side gets the average of the left and right totals
    TopStreamFunction = (LeftTotalFlux + TotalFlux) / 2d;

    // top side
    for( i = 1; i < NumColumn; i++ ) 
        {
	// Interior top nodes only; the top corners were already set by the left and right loops.
	TopNodeId = i * (NumRow + 1) + NumRow;

	NodePot[BoundCount] = new gfmNodeValue( TopNodeId, TopStreamFunction );

	BoundCount++;
        }

    m_StreamFunctionModel.SetBoundaryValue( 2 * (NumColumn + NumRow), NodePot );
    m_StreamFunctionModel.SetBoundaryFlux( 0, null );

    m_StreamFunctionModel.Solve();

    // compute velocity from the result of the stream function equation

    m_StreamFunctionModel.ComputeVelocity();

    m_FlowPaths.SetVelocityDirection( m_StreamFunctionModel.GetVelocityDirection() );
    m_FlowPaths.SetVelocityMagnitude( m_StreamFunctionModel.GetVelocityMagnitude() );

    m_ParticleCloud.SetVelocityDirection( m_StreamFunctionModel.GetVelocityDirection() );
    m_ParticleCloud.SetVelocityMagnitude( m_StreamFunctionModel.GetVelocityMagnitude() );

    // assign the computed values of stream function to both flow objects.
    m_FlowPaths.SetStreamFunction( m_StreamFunctionModel.GetValues() );
    m_ParticleCloud.SetStreamFunction( m_StreamFunctionModel.GetValues() );

    // refresh the screen
    m_CompletedStep = HEAD_STEP;

    // HEAD_STEP is set before the redraw and before the Flow button is enabled.
    m_View.DrawScene();

    m_IsBusy = false;
    setCursor( Frame.DEFAULT_CURSOR );

    m_View.ShowCoordinates( true );
    m_ProgramStatusLabel.setText( "Ready" );

    EnableModelButtons( true, true, true, true, false );

    } 
else if( Thread.currentThread() == m_AnimationThread ) 
    {
    m_IsBusy = true;

    m_View.ShowCoordinates( false );
    m_ProgramStatusLabel.setText( "Animating" );

    // The loop stops when no object is active, or when ToggleAnimation replaces or clears
    // m_AnimationThread.
    while( m_FlowObject.GetActiveCount() > 0 && Thread.currentThread() == m_AnimationThread ) 
        {
	// update animation time
	long currentTimeInMS = System.currentTimeMillis();

	// Time accumulates from zero, which AnimationDialogCallback sets.
	m_TravelTime += m_TravelTimePerFrame;
	m_TravelTimeInSec = m_TravelTime * m_ConversionToSec;

        StringBuffer sb = new StringBuffer( "Time = " );
        sb.append( String.valueOf( m_TravelTime ) );
        sb.append( " " );
        sb.append( m_TimeUnit[ m_TimeUnitIndex ] );

	m_TimeLabel.setText( sb.toString() );

	// draw the next animation frame
	m_View.AddToScene();

	// pause execution
	long pauseTimeInMilliseconds = currentTimeInMS + m_MillisecPerFrame -
	                               System.currentTimeMillis();

	// The pause is the frame budget minus the time the frame took; slow frames are not delayed
	// further. An interrupt only cuts the pause short.
	if( pauseTimeInMilliseconds > 0l ) 
	    {
	    try 
		{
		Thread.sleep( pauseTimeInMilliseconds );
		} 
	    catch( InterruptedException e ) {}
	    }        
	}

    // A thread that a resume has already replaced leaves the state to the new one. The check and
    // the reset hold the frame's lock, as ToggleAnimation does, so no resume comes between them.
    synchronized( this ) 
        {
    if( m_AnimationThread == null || Thread.currentThread() == m_AnimationThread ) 
        {
	m_ProgramStatusLabel.setText( "Ready" );

	m_View.ShowCoordinates( true );

	m_IsBusy = false;
        }
        }

    }  // end if( Thread.currentThread() ) == m_AnimationThread
}
//--------------------------------------------------------------------------------------------------------
protected void SetUpModel( int numColumn, int numRow ) 
{
int i;
// Column-major numbering: the node at column i, row j has index i * (numRow + 1) + j.
int NumberOfNodes = (numColumn + 1) * (numRow + 1);
// Each grid cell is split into two triangular elements.
int NumberOfElements = 2 * numColumn * numRow;

gfmNodes nodes = new gfmNodes();
double xi, yi;
int    j;
// Columns outer, rows inner; this gives the numbering that the boundary indices here and in run()
// rely on.
for( i = 0; i < numColumn + 1; i++ ) 
    {
    xi = i * m_GridSpacing;

    for( j = 0; j < numRow + 1; j++ ) 
        {
	yi = j * m_GridSpacing;
	nodes.AddNode( xi, yi );
        }
    }

// set up m_Mesh
m_Mesh.SetNodes( nodes );
m_Mesh.SetDimensions( numColumn, numRow );

m_PropertyIndex = new int[ NumberOfElements ];

for( i = 0; i < NumberOfElements; i++ ) 
    m_PropertyIndex[i] = 2;         // all elements are set to have the same property (i.e., property 2)

// set up model components

// head model
m_HeadModel.Clear();
m_HeadModel.SetMesh( m_Mesh );
m_HeadModel.SetPropertyColor( m_PropertyColor );
m_HeadModel.SetPropertyIndex( m_PropertyIndex );
m_HeadModel.SetConductivity( m_HydrCond );

gfmNodeValue[] NodePot = new gfmNodeValue[ 2 * (numRow + 1) ];

// left side head
double PositionalHead = m_AverageHydraulicGradient * m_ModelDomainLength;

// Left-side nodes 0 to numRow get head gradient * length, and the last column gets 0, so the mean
// gradient is the one requested. E.g. 0.01 over 1000 gives a head of 10.
for( i = 0; i < numRow + 1; i++ ) 
    {
    NodePot[i] = new gfmNodeValue( i, PositionalHead );
    NodePot[(numRow + 1) + i] = new gfmNodeValue( NumberOfNodes - 1 - i, 0d );
    }

m_HeadModel.SetBoundaryValue( 2 * (numRow + 1), NodePot );

// no flux within the model dimension
m_HeadModel.SetBoundaryFlux( 0, null );

// stream function model
m_StreamFunctionModel.Clear();
m_StreamFunctionModel.SetMesh( m_Mesh );
m_StreamFunctionModel.SetPropertyColor( m_PropertyColor );
m_StreamFunctionModel.SetPropertyIndex( m_PropertyIndex );
m_StreamFunctionModel.SetConductivity( m_HydrCond );
m_StreamFunctionModel.SetPorosity( m_Porosity );

m_FlowPaths.SetMesh( m_Mesh );
m_ParticleCloud.SetMesh( m_Mesh );
}
//--------------------------------------------------------------------------------------------------------
public void StartDialogCallback( double gridSpacing,
                                 int numColumn,
                                 int numRow,
                                 double averageHydraulicGradient ) 
{
// set up and draw the model domain

m_GridSpacing = gridSpacing;

// Domain size is cells times spacing, e.g. 50 columns at 20 give a length of 1000.
m_ModelDomainLength = m_GridSpacing * numColumn;
m_ModelDomainWidth = m_GridSpacing * numRow;

m_AverageHydraulicGradient = averageHydraulicGradient;

// set the x- and y-scale factors
int SceneHeight = (int)( (m_View.GetSceneWidth() - 2 * m_View.GetMDOx()) *
                         m_ModelDomainWidth / m_ModelDomainLength + 2 * m_View.GetMDOx() );

m_View.SetSceneHeight( SceneHeight );
m_View.SetScale( m_ModelDomainLength, 1d );

// initialize the model domain
SetUpModel( numColumn, numRow );

m_CompletedStep = START_STEP;

m_View.ShowCoordinates( true );
m_TimeLabel.setText( "" );
m_LocalDispersionLabel.setText( "" );
m_View.DrawBackground();
m_View.DrawScene();

m_ParticleCloud.HidePlot();

// Head needs properties first, so only Start and Properties are enabled.
EnableModelButtons( true, true, false, false, false );
}
//--------------------------------------------------------------------------------------------------------
protected synchronized void ToggleAnimation() 
{
// Each resume starts a new thread. Clearing the field makes the running loop in run() end at its
// next check.
if( m_CompletedStep == ANIMATION_STEP ) 
    if( m_AnimationIsFrozen ) 
        {
	m_AnimationIsFrozen = false;
	m_AnimationThread = new Thread( this );
	m_AnimationThread.start();
	m_IsBusy = true;
        } 
    else 
        {
	m_AnimationIsFrozen = true;
	m_AnimationThread = null;
	m_IsBusy = false;
        }
}
//--------------------------------------------------------------------------------------------------------
public static void main( String[] args ) 
{
// create a plot and a window to hold it for the spatial variance versus time plot
gfmPlot myPlot = new gfmPlot( "Spatial Variance versus Time",
                              "Time in days ",
                              "Variance in m*m",
                              "Var (m*m)" );

gfmParticleFlowFrame frm = new gfmParticleFlowFrame( myPlot );

frm.m_InAnApplet = false;
frm.pack();

Dimension frameSize = frm.size();

Toolkit tk = frm.getToolkit();
Dimension dim = tk.getScreenSize();
// Centers the frame on the screen.
frm.move( (dim.width - frameSize.width)/2, (dim.height - frameSize.height)/2 );
frm.show();
}
}
//=====================================================================================================
