// Stand-in for the document-reader SDK's database download (a remote service): the core stand-in's
// database is built in, so the task records the database ID as db.dat in the application folder.
package com.ralnevio.documentreader.api;

import android.os.AsyncTask;

import com.ralnevio.documentreader.api.completions.IDocumentReaderPrepareCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import java.io.File;
import java.io.FileOutputStream;

class DbDownloadTask extends AsyncTask<Void, Object, DbDownloadTask.DbDownloadTaskResult> {
    static class DbDownloadTaskResult {
        final boolean success;
        final DocumentReaderException error;

        DbDownloadTaskResult(boolean success, DocumentReaderException error) {
            this.success = success;
            this.error = error;
        }
    }

    private final String databaseId;
    private IDocumentReaderPrepareCompletion completion;

    DbDownloadTask(String databaseId, IDocumentReaderPrepareCompletion completion, boolean update) {
        this.databaseId = databaseId;
        this.completion = completion;
    }

    void setNewCompletion(IDocumentReaderPrepareCompletion completion) { this.completion = completion; }

    @Override
    protected DbDownloadTaskResult doInBackground(Void... voids) {
        File dir = new File(DocumentReader.Instance().applicationPath);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "db.dat"))) {
            out.write(databaseId.getBytes("UTF-8"));
            return new DbDownloadTaskResult(true, null);
        } catch (Exception e) {
            return new DbDownloadTaskResult(false, new DocumentReaderException(e));
        }
    }

    @Override
    protected void onPostExecute(DbDownloadTaskResult result) { completion.onPrepareCompleted(result.success, result.error); }
}
