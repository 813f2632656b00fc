package com.torvinia.health;

/**
 * Holds layout ids. Each field is set from R, so it always names the resource the table holds; the
 * fields are static but not final, like those of the other holders, so none can be a switch label.
 */
public abstract class ResourceIds {
    public static int activitySw = R.layout.activity_sw;
}
