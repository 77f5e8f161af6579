// Stand-in for PhotoPicker's SelectModel (photopicker module, not served here): single or multiple choice.
package photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
