/*
 * Integer 16.16 fixed-point arithmetic, where the low 16 bits are the fraction. It also provides
 * degree-to-radian conversion and polynomial sine and cosine.
 */
package unnamed;

public final class FixedMath
{
  /**
   * Unused 16.16 tables: ln(1 + 2^-k) and multiples of ln 2.
   */
  static
  {
    int[] lnTable = {26573, 14624, 7719, 3973, 2017, 1016, 510, 256, 128, 64, 32, 16, 8, 4, 2, 1, 0, 0, 0};
    int[] lnTwoMultiples = {0, 45426, 90852, 136278, 181704, 227130, 272557, 317983, 363409, 408835, 454261, 499687, 545113, 590539, 635965, 681391, 726817};
  }
  
  /**
   * Radians per degree in 16.16 fixed point (205887 is PI).
   */
  private static final int RADIANS_PER_DEGREE = div(205887, 11796480);

  public static int toInt(int f)
  {
    // The arithmetic shift floors, so -1.5 becomes -2.
    return f >> 16;
  }

  public static int toFixed(int i)
  {
    return i << 16;
  }

  public static int mul(int a, int b)
  {
    long c = (long)a * (long)b;
    return (int)(c >> 16);
  }

  public static int div(int a, int b)
  {
    // The quotient is computed in 64 bits and comes out as a * 65536 / b. For example,
    // div(toFixed(3), toFixed(2)) is 98304, or 1.5, and a b of 0 throws ArithmeticException.
    long c = (long)a << 32;
    return (int)(c/b >> 16);
  }

  public static int toRadians(int f)
  {
    return mul(f, RADIANS_PER_DEGREE);
  }

  public static int sin(int f)
  {
    int trend = 1;
    // Angles above 102943 (half of 205887) are folded back with a sign, then an odd polynomial is
    // evaluated Horner style. Negative angles pass through unfolded.
    if(f > 102943 && f <= 205887)
    {
      f = 205887 - f;
    }
    else
    if(f > 205887 && f <= 308830)
    {
      f = f - 205887;
      trend = -1;
    }
    else
    if(f > 308830)
    {
      f = 411774 - f;
      trend = -1;
    }
    int x2 = mul(f, f);
    int x3 = mul(498, x2);
    x3 = x3 - 10882;
    x3 = mul(x3, x2);
    x3 = x3 + 65536;
    x3 = mul(x3, f);
    return x3 * trend;
  }

  public static int cos(int f)
  {
    int trend = 1;
    if(f > 102943 && f <= 205887)
    {
      f = 205887 - f;
      trend = -1;
    }
    else
    if(f > 102943 && f <= 308830)
    {
      f = f - 205887;
      trend = -1;
    }
    else
    if(f > 308830)
    {
      f = 411774 - f;
    }
    int x2 = mul(f, f);
    int x3 = mul(2328, x2);
    x3 = x3 - 32551;
    x3 = mul(x3, x2);
    x3 = x3 + 65536;
    return x3 * trend;
  }
}
