package com.transsion.game.datastore.cache;

import java.lang.reflect.Type;

/**
 * Preloads one DAO's tables: T is the asset's data, D the DAO it is written through.
 */
public abstract class DbInit<T, D> {

    private final String assetsFileName;

    private final Type dataType;

    protected D dao;

    protected DbInit(String assetsFileName, Type dataType) {
        this.assetsFileName = assetsFileName;
        this.dataType = dataType;
    }

    public void injectDao(D dao) {
        this.dao = dao;
    }

    public String getAssetsFileName() {
        return assetsFileName;
    }

    public Type getDataType() {
        return dataType;
    }

    public abstract int[] getCounts();

    public abstract void insertToDb(T data);
}
