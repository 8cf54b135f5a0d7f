package cn.zalleren.pack.address;

import android.app.Activity;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;

/**
 * Loads the province / city / county list offered by the address pickers and hands it to the
 * callback. The list is built in: Shandong province with its cities and their districts and
 * counties.
 */
public class AddressInitTask {

    /** Each city: name, then ':' and its districts / counties separated by ','. */
    private static final String[][] PROVINCES = {
            {"山东省",
                    "济南市:历下区,市中区,槐荫区,天桥区,历城区,长清区,章丘区,济阳区,莱芜区,钢城区,平阴县,商河县",
                    "青岛市:市南区,市北区,黄岛区,崂山区,李沧区,城阳区,即墨区,胶州市,平度市,莱西市",
                    "淄博市:淄川区,张店区,博山区,临淄区,周村区,桓台县,高青县,沂源县",
                    "枣庄市:市中区,薛城区,峄城区,台儿庄区,山亭区,滕州市",
                    "东营市:东营区,河口区,垦利区,利津县,广饶县",
                    "烟台市:芝罘区,福山区,牟平区,莱山区,蓬莱区,龙口市,莱阳市,莱州市,招远市,栖霞市,海阳市",
                    "潍坊市:潍城区,寒亭区,坊子区,奎文区,临朐县,昌乐县,青州市,诸城市,寿光市,安丘市,高密市,昌邑市",
                    "济宁市:任城区,兖州区,微山县,鱼台县,金乡县,嘉祥县,汶上县,泗水县,梁山县,曲阜市,邹城市",
                    "泰安市:泰山区,岱岳区,宁阳县,东平县,新泰市,肥城市",
                    "威海市:环翠区,文登区,荣成市,乳山市",
                    "日照市:东港区,岚山区,五莲县,莒县",
                    "临沂市:兰山区,罗庄区,河东区,沂南县,郯城县,沂水县,兰陵县,费县,平邑县,莒南县,蒙阴县,临沭县",
                    "德州市:德城区,陵城区,宁津县,庆云县,临邑县,齐河县,平原县,夏津县,武城县,乐陵市,禹城市",
                    "聊城市:东昌府区,茌平区,阳谷县,莘县,东阿县,冠县,高唐县,临清市",
                    "滨州市:滨城区,沾化区,惠民县,阳信县,无棣县,博兴县,邹平市",
                    "菏泽市:牡丹区,定陶区,曹县,单县,成武县,巨野县,郓城县,鄄城县,东明县"}
    };

    public interface InitCallback {
        void onDataInitSuccess(ArrayList<Province> provinces);

        void onDataInitFailure();
    }

    private final Activity activity;
    private final InitCallback callback;

    public AddressInitTask(Activity activity, InitCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Builds the list and reports it (on the calling thread). */
    public void execute() {
        ArrayList<Province> provinces = loadProvinces();
        if (provinces.isEmpty()) {
            callback.onDataInitFailure();
        } else {
            callback.onDataInitSuccess(provinces);
        }
    }

    static ArrayList<Province> loadProvinces() {
        ArrayList<Province> provinces = new ArrayList<>();
        for (String[] entry : PROVINCES) {
            Province province = new Province();
            province.setAreaName(entry[0]);
            for (int i = 1; i < entry.length; i++) {
                String[] cityAndCounties = entry[i].split(":");
                City city = new City();
                city.setAreaName(cityAndCounties[0]);
                for (String name : cityAndCounties[1].split(",")) {
                    County county = new County();
                    county.setAreaName(name);
                    city.getCounties().add(county);
                }
                province.getCities().add(city);
            }
            provinces.add(province);
        }
        return provinces;
    }
}
