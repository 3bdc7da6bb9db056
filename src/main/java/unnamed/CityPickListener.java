/*
 * Gets either all three chosen region levels at once, or a cancel from any level.
 */
package unnamed;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * 省市区选择结果
 */
public interface CityPickListener {

    void onPicked(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
