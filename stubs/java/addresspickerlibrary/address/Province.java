// Stand-in for the addresspicker module's Province (not served here): a province and its cities.
package addresspickerlibrary.address;

import java.util.ArrayList;
import java.util.List;

public class Province {

    private final String areaName;
    private final List<City> cities = new ArrayList<>();

    public Province(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
