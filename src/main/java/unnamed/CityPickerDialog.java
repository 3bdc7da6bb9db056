/*
 * Lets the user pick a province, then a city, then a district through three chained list dialogs,
 * parsing the region tree from the app's assets each time show() runs. init() must supply the
 * Activity before show(), since both the assets and the dialogs come from it; the listener may
 * stay null. Each pick() opens the next level's dialog from inside the previous one's click
 * callback, so the final callback still holds the chosen province and city. Cancelling any of the
 * three dialogs reports onCancel(), and a failed asset read is only logged and shows nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * 省 → 市 → 区县 选择：依次弹出三个单选列表，数据来自 assets/regions.json
 */
public class CityPickerDialog {

    private static final String REGIONS_FILE = "regions.json";

    private Activity activity;
    private CityPickListener listener;

    /* 一级省份、二级城市、三级区县共用的结构 */
    private static class Region {
        String id;
        String name;
        List<Region> cities;
        List<Region> districts;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setOnCityItemClickListener(CityPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        List<Region> provinces;
        // try-with-resources closes the asset stream even if parsing throws; only IOException is
        // caught, so a Gson syntax error still propagates.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(REGIONS_FILE), "UTF-8")) {
            provinces = AppConfig.getGson().fromJson(reader, new TypeToken<List<Region>>() {}.getType());
        } catch (IOException e) {
            Logger.error("读取 " + REGIONS_FILE + " 失败：" + e.getMessage());
            return;
        }

        pick("选择省份", provinces, new OnPick() {
            @Override
            public void onPick(final Region province) {
                pick("选择城市", province.cities, new OnPick() {
                    @Override
                    public void onPick(final Region city) {
                        pick("选择区县", city.districts, new OnPick() {
                            @Override
                            public void onPick(Region district) {
                                if (listener != null) {
                                    listener.onPicked(new ProvinceBean(province.id, province.name),
                                            new CityBean(city.id, city.name),
                                            new DistrictBean(district.id, district.name));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private interface OnPick {
        void onPick(Region region);
    }

    /**
     * 弹出一级单选列表；点选一项后关闭并回调，取消则通知 onCancel()
     */
    private void pick(String title, final List<Region> regions, final OnPick onPick) {
        // Names are listed in region order, so the clicked index which maps straight back through
        // regions.get(which).
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).name;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPick.onPick(regions.get(which));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() rather than dismiss(), so the cancel listener below runs and
                        // the caller hears onCancel().
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
