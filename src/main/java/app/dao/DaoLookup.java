/*
 * Static helper that loads a row by primary key from any greenDAO dao, using a VintageBackend's id
 * as that key.
 */
package app.dao;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import org.greenrobot.greendao.AbstractDao;

/**
 * Finds the local row that a server object stands for.
 */
public class DaoLookup {

    /** The row of the dao whose key is the backend's id, or null when there is none. */
    public static Object loadExisting(VintageBackend backend, AbstractDao dao) {
        return dao.load(backend.getId());
    }
}
