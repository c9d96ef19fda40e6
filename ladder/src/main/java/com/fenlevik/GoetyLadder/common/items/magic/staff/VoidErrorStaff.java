/*
 * A staff item built on DarkStaff, passing 5D and the VOID spell type to it and reporting staff
 * level 2.
 */
package com.fenlevik.GoetyLadder.common.items.magic.staff;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkStaff;

public class VoidErrorStaff extends DarkStaff {
    public VoidErrorStaff() {
        super(5D, SpellType.VOID);
    }

    @Override
    public int getStaffLevel() {
        return 2;
    }
}
