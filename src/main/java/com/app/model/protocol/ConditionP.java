/*
 * Holds the three condition fields with getters only; fastjson fills them, and absent ones stay 0
 * or null.
 */
package com.app.model.protocol;

/** The user's partner conditions: an age range (0: open) and a city (empty: any). */
public class ConditionP extends BaseProtocol {
    private int age_min;
    private int age_max;
    private String city;

    public int getAge_min() { return age_min; }
    public int getAge_max() { return age_max; }
    public String getCity() { return city; }
}
