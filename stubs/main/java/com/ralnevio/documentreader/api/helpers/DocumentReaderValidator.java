// Stand-in for the document-reader SDK's input checks: a failed check reports action 3 to the completion.
package com.ralnevio.documentreader.api.helpers;

import android.content.Context;

import com.ralnevio.documentreader.api.DocumentReader;
import com.ralnevio.documentreader.api.completions.IDocumentReaderCompletion;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

public class DocumentReaderValidator {
    public static boolean performScenarioCheck(IDocumentReaderCompletion completion) {
        String scenario = DocumentReader.Instance().processParams().getScenario();
        return report(completion, scenario == null || scenario.isEmpty() ? "Scenario is not set" : null);
    }

    public static boolean performProcessingInputCheck(IDocumentReaderCompletion completion, Object... inputs) {
        boolean empty = inputs == null || inputs.length == 0;
        if (!empty) for (Object i : inputs) empty |= i == null || i instanceof Object[] && ((Object[]) i).length == 0;
        return report(completion, empty ? "Input image cannot be null" : null);
    }

    public static boolean performActivityStartInputCheck(Context context, IDocumentReaderCompletion completion, boolean isShowing) {
        return report(completion, context == null ? "Context cannot be null" : isShowing ? "Scanner is already shown" : readiness());
    }

    public static boolean performProcessingRfidInputCheck(IDocumentReaderCompletion completion, IUniversalNfcTag tag) {
        return report(completion, tag == null ? "Tag cannot be null" : readiness());
    }

    public static boolean performRfidActivityStartInputCheck(Context context, IDocumentReaderCompletion completion, boolean isReading) {
        return report(completion, context == null ? "Context cannot be null" : isReading ? "RFID reader is already shown" : readiness());
    }

    private static String readiness() {
        return DocumentReader.Instance().isReady() ? null : "Document Reader is not initialized: " + DocumentReader.Instance().getStatus();
    }

    private static boolean report(IDocumentReaderCompletion completion, String error) {
        if (completion == null) return false;
        if (error != null) completion.onCompleted(3, null, new DocumentReaderException(2, error));
        return error == null;
    }
}
