/*
 * A read-only pair of id and title; no setter or constructor sets the private fields.
 */
package ir.lorvedor.membergirgroup;

/** A lucky wheel package as getLuckyWheel lists it. */
public class LuckyWheelPackagesModel {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
