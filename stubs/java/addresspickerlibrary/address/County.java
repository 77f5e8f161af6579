// Stand-in for the addresspicker module's County (not served here): a county or district.
package addresspickerlibrary.address;

public class County {

    private final String areaName;

    public County(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
