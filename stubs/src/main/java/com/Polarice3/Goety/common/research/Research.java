// Stand-in for Goety's Research: a piece of forbidden knowledge a player can learn, named by its id.
package com.Polarice3.Goety.common.research;

public class Research {
    private final String id;

    public Research(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return "Research[" + this.id + "]";
    }
}
