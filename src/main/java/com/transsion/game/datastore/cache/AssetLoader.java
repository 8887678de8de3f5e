/*
 * Seeds tables from a bundled JSON asset when they are empty. run() asks the DbInit for its table
 * counts, and if any is zero or below it opens the named asset through the app Context. It parses
 * the asset with Gson into the DbInit's data type and passes the result to insertToDb. Open and
 * parse errors are printed and end the load without inserting anything.
 */
package com.transsion.game.datastore.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.transsion.game.datastore.DataInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Asset配置加载器
 * 任一表计数不大于0时，从 assets 读取 JSON 并写入数据库
 */
public class AssetLoader<T> implements Runnable {

    private final DbInit<T, ?> dbInit;

    public AssetLoader(DbInit<T, ?> dbInit) {
        this.dbInit = dbInit;
    }

    @Override
    public void run() {
        boolean needLoad = false;
        // One empty table is enough to trigger a load: counts {5, 0} reload the whole asset, while
        // {5, 3} returns at once.
        for (int count : dbInit.getCounts()) {
            if (count <= 0) {
                needLoad = true;
                break;
            }
        }
        if (!needLoad)
            return;

        String assetsFileName = dbInit.getAssetsFileName();
        Context context = DataInitializer.getContext();

        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetsFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (inputStream != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            Gson gson = new Gson();
            T data = null;
            try {
                data = gson.fromJson(inputStreamReader, dbInit.getDataType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStreamReader.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // data is still null after a syntax error, so nothing is written.
            if (data != null) {
                dbInit.insertToDb(data);
            }
        }
    }
}
