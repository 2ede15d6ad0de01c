/*
 * Offers the same six generator entry points as MySQL, but each method returns null, whatever
 * table it receives.
 */
package Dt.Util;

import ADM.TD.PMTableDes;

class Oracle {

    static String generateCreateSQL(PMTableDes table) {
        String sql = null;

        return sql;
    }

    static String generateAddPro(PMTableDes table) {
        String sql = null;

        return sql;
    }

    static String generateDelPro(PMTableDes table) {
        String sql = null;

        return sql;
    }

    static String generateUpPro(PMTableDes table) {
        String sql = null;

        return sql;
    }

    static String generateQryPro(PMTableDes table) {
        String sql = null;

        return sql;
    }

    static String generateQryByKeyPro(PMTableDes table) {
        String sql = null;

        return sql;
    }
}
