/*
 * Divides and multiplies through BigDecimal built from each double's decimal string, so binary
 * artefacts vanish: mul(0.1, 3) gives 0.3 rather than 0.30000000000000004.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * 精确的小数运算（BigDecimal）
 */
public class MathUtils {

    /**
     * 除法，结果保留 scale 位小数，四舍五入
     *
     * @throws IllegalAccessException scale 小于 0 时
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half up at scale places, e.g. div(2, 3, 2) gives 0.67; a v2 of zero makes divide
        // throw ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
