// Stand-in for Goety's ResearchList: every known research by id.
package com.Polarice3.Goety.common.research;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Only the forbidden research is registered here, unlike Goety's fuller list.
 */
public class ResearchList {
    public static final Map<String, Research> RESEARCH_LIST = new LinkedHashMap<>();

    public static final Research FORBIDDEN = register("forbidden");

    public static Research register(String id) {
        Research research = new Research(id);
        RESEARCH_LIST.put(id, research);
        return research;
    }

    @Nullable
    public static Research getResearch(String id) {
        return RESEARCH_LIST.get(id);
    }
}
