package unnamed;

public final class FrameData
{
	public static int[][][] frames = new int[][][]
			{
			PointTables.pointSetA, PointTables.pointSetB, PointTables.pointSetC, PointTables.pointSetD, PointTables.pointSetE, PointTables.pointSetF,
			PointTables.pointSetG, PointTables.pointSetH, PointTables.pointSetI, PointTables.pointSetJ, PointTables.pointSetK, PointTables.pointSetL,
			PointTables.pointSetM, PointTables.pointSetN, PointTables.pointSetO, PointTables.pointSetP, PointTables.pointSetQ, PointTables.pointSetR,
			PointTables.pointSetS, PointTables.pointSetT, PointTables.pointSetU, PointTables.pointSetV, PointTables.pointSetW, PointTables.pointSetX,
			PointTables.pointSetY, PointTables.pointSetZ, PointTables.pointSetAA, PointTables.pointSetBB, PointTables.pointSetCC, PointTables.pointSetDD
			};
	
	public static int getOffsetX(int frame)
	{
		return ArcTable.arcTable[frame - 1][0];
	}
	
	public static int getOffsetY(int frame)
	{
		return ArcTable.arcTable[frame - 1][1];
	}
}
