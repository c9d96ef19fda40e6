// Stand-in for Forge's LogMarkers: slf4j markers used in loader log lines.
package net.minecraftforge.fml.loading;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class LogMarkers {
    public static final Marker CORE = MarkerFactory.getMarker("CORE");
    public static final Marker LOADING = MarkerFactory.getMarker("LOADING");

    private LogMarkers() {
    }
}
