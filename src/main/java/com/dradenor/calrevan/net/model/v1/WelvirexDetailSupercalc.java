package com.dradenor.calrevan.net.model.v1;

import java.io.Serializable;

/**
 * Reply-only model with no Input; json is "" when the server sends nothing.
 */
public class WelvirexDetailSupercalc implements Serializable {

    public String json = "";
}
