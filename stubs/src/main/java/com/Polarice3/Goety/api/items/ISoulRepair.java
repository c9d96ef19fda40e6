// Stand-in for Goety's ISoulRepair: marks items that can be mended with souls.
package com.Polarice3.Goety.api.items;

public interface ISoulRepair {
}
