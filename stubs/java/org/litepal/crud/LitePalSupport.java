// Stub: small working replacement for LitePal (not served by any registry): the base class of stored models.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** The row id; 0 until saved. Transient, so Gson and the field scan skip it. */
    private transient long baseObjId;

    public void setBaseObjId(long id) {
        baseObjId = id;
    }

    /** Inserts the object, or updates its row once it has one. */
    public boolean save() {
        try {
            String table = LitePal.table(getClass());
            if (baseObjId > 0) {
                return LitePal.db(getClass()).update(table, LitePal.valuesOf(this), "id = ?",
                        new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = LitePal.db(getClass()).insert(table, null, LitePal.valuesOf(this));
            if (id > 0) {
                baseObjId = id;
            }
            return id > 0;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    /** Deletes the object's row; returns the number of rows deleted. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.db(getClass()).delete(LitePal.table(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
