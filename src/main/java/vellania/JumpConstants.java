/*
 * Fixed int sequences and point tables shared through an interface. Every sequence except
 * winSequence has one entry.
 */
package vellania;

import unnamed.PointTables;

public interface JumpConstants
{
  public static final int[] rightSequence = createRightSequence();
  public static final int[] leftSequence = {22};
  public static final int[] upSequence = {20};
  public static final int[] downSequence = {23};
  /**
   * The values 1 to 19, each twice, for 38 entries.
   */
  public static final int[] winSequence = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 14, 14, 15, 15, 16, 16, 17, 17, 18, 18, 19, 19};
  /**
   * Thirty tables from PointTables, then two empty ones, for 32 in all. The empty arrays give a
   * length of 0 rather than null.
   */
  public static final int[][][] ladderPositions = {PointTables.pointSetA, PointTables.pointSetB, PointTables.pointSetC, PointTables.pointSetD, PointTables.pointSetE, PointTables.pointSetF, PointTables.pointSetG, PointTables.pointSetH, PointTables.pointSetI, PointTables.pointSetJ, PointTables.pointSetK, PointTables.pointSetL, PointTables.pointSetM, PointTables.pointSetN, PointTables.pointSetO, PointTables.pointSetP, PointTables.pointSetQ, PointTables.pointSetR, PointTables.pointSetS, PointTables.pointSetT, PointTables.pointSetU, PointTables.pointSetV, PointTables.pointSetW, PointTables.pointSetX, PointTables.pointSetY, PointTables.pointSetZ, PointTables.pointSetAA, PointTables.pointSetBB, PointTables.pointSetCC, PointTables.pointSetDD,new int[0][0],new int[0][0]};

  public static int[] createRightSequence()
  {
    return new int[]{21};
  }

}
