// Class used to represent particle data

class gfmParticle
{
    /**
     * Plain data holder with public fields and no methods; any code holding a reference can read
     * or change each field directly.
     */
    public boolean	IsActive;
    public double	StreamFunctionValue;
    public gfmPoint	StartingPosition;
    public int		StartingElementId;
    public gfmPoint	Position;
    public int		ElementId;
    public gfmPoint	ElementEntryPoint;
    public gfmPoint	ElementExitPoint;
    public double	ElementEntryTime;
    public double	ElementExitTime;
    public int		NextElementId;
}
