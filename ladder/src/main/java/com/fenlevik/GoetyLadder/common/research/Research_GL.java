/*
 * Declares two Research entries, void and void_living, and on init registers both into the shared
 * ResearchList.RESEARCH_LIST under their ids. Pages test VOID_LIVING through
 * PageContext.hasResearch, so init must run before those lookups can match.
 */
package com.fenlevik.GoetyLadder.common.research;

import com.Polarice3.Goety.common.research.Research;
import com.Polarice3.Goety.common.research.ResearchList;
import com.google.common.collect.Maps;

import java.util.Map;

public class Research_GL {
    public static Map<String, Research> RESEARCH_LIST = Maps.newHashMap();

    public static Research VOID = new Research("void");
    public static Research VOID_LIVING = new Research("void_living");

    public static void init() {
        ResearchList.RESEARCH_LIST.put(VOID.getId(), VOID);
        ResearchList.RESEARCH_LIST.put(VOID_LIVING.getId(), VOID_LIVING);
    }
}
