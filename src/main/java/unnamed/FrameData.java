/*
 * Static level data: levels lists thirty point sets in order, one per slot, and the start getters
 * read x and y from ArcTable.
 */
package unnamed;

public final class FrameData
{
	public static int[][][] levels = new int[][][]
			{
			PointTables.pointSetA, PointTables.pointSetB, PointTables.pointSetC, PointTables.pointSetD, PointTables.pointSetE, PointTables.pointSetF,
			PointTables.pointSetG, PointTables.pointSetH, PointTables.pointSetI, PointTables.pointSetJ, PointTables.pointSetK, PointTables.pointSetL,
			PointTables.pointSetM, PointTables.pointSetN, PointTables.pointSetO, PointTables.pointSetP, PointTables.pointSetQ, PointTables.pointSetR,
			PointTables.pointSetS, PointTables.pointSetT, PointTables.pointSetU, PointTables.pointSetV, PointTables.pointSetW, PointTables.pointSetX,
			PointTables.pointSetY, PointTables.pointSetZ, PointTables.pointSetAA, PointTables.pointSetBB, PointTables.pointSetCC, PointTables.pointSetDD
			};
	
	/**
	 * level is 1-based: level 1 reads row 0, column 0 holds x and column 1 holds y; level 0 or
	 * below throws ArrayIndexOutOfBoundsException.
	 */
	public static int getStartX(int level)
	{
		return ArcTable.startPositions[level - 1][0];
	}
	
	public static int getStartY(int level)
	{
		return ArcTable.startPositions[level - 1][1];
	}
}
