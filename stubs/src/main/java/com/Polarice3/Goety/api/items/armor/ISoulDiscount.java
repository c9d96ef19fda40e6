// Stand-in for Goety's ISoulDiscount: marks worn items that lower the soul cost of spells.
package com.Polarice3.Goety.api.items.armor;

public interface ISoulDiscount {
}
