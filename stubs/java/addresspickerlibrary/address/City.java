// Stand-in for the addresspicker module's City (not served here): a city and its counties.
package addresspickerlibrary.address;

import java.util.ArrayList;
import java.util.List;

public class City {

    private final String areaName;
    private final List<County> counties = new ArrayList<>();

    public City(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
