/*
 * Reaches the native core only through reflection. The constructor loads the core's NativeWrapper
 * class and calls its static init method. Every later call fetches the native wrapper object
 * again, looks up a core method by name and exact parameter types, and invokes it.
 * initializeCoreWrapper must run first, because getInstance returns null until then. Data models
 * are converted to core classes by copying public fields with matching names, and the sender
 * callback is adapted through an interface that the core calls.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.common.references.ReferenceManager;
import com.ralnevio.common.utils.RegulaLog;
import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Objects;

class CoreWrapper {
    /**
     * These names are matched against the core's methods at run time, so they must equal the
     * core's declared names or the lookup finds nothing.
     */
    static class CoreCommands {
        //getNativeWrapper()
        static final String METHOD_GET_NATIVE_WRAPPER = "getNativeWrapper";

        //Process(Context context, int processCommand, byte[] imgData, String inputParams)
        static final String METHOD_PROCESS = "Process";

        //ReadRFID(String rfidInputParams)
        static final String METHOD_READ_RFID = "ReadRFID";
        static final String METHOD_SET_SENDER = "SetSender";
        static final String METHOD_ADD_PKD_CERTIFICATES = "AddPKDCertificates";
        static final String METHOD_CLEAR_PKD_CERTIFICATES = "ClearPKDCertificates";

        //setEnableLogs(boolean enable)
        static final String METHOD_SET_ENABLE_LOGS = "setEnableLogs";
        static final String METHOD_INIT_NATIVE_WRAPPER = "initNativeWrapper";
    }

    private final String CLASS_NATIVE_WRAPPER = "com.ralnevio.core.NativeWrapper";

    private static CoreWrapper coreWrapper;

    /**
     * A missing core class becomes a NullPointerException, and a null result from the init method
     * means the core rejected this API.
     */
    private CoreWrapper() throws NullPointerException {
        Class regulaClass;
        try {
            regulaClass = Class.forName(CLASS_NATIVE_WRAPPER);
        } catch (ClassNotFoundException e) {
            throw new NullPointerException("Core API is absent. You should include Core API to your project.");
        }

        Method method = ReferenceManager.getExecutionCallbackMethod(regulaClass, CoreCommands.METHOD_INIT_NATIVE_WRAPPER, new Class[0]);
        Object result = ReferenceManager.executeCallback(null, method);

        Objects.requireNonNull(result, "Core was not initialized. API and Core versions are not compatible");
    }

    /**
     * Creates the singleton only once, so later calls keep the first instance; if the constructor
     * throws, coreWrapper stays null and a later call tries again.
     */
    protected static void initializeCoreWrapper() throws NullPointerException {
        if (coreWrapper == null) {
            coreWrapper = new CoreWrapper();
        }
    }

    /**
     * Resolved on every call rather than cached; a null wrapper object throws here instead of
     * reaching a reflective call with a null receiver.
     */
    private Object getNativeWrapper() {
        Class regulaClass;
        try {
            regulaClass = Class.forName(CLASS_NATIVE_WRAPPER);
        } catch (ClassNotFoundException e) {
            throw new NullPointerException("Core API is absent. You should include Core API to your project.");
        }

        Method method = ReferenceManager.getExecutionCallbackMethod(regulaClass, CoreCommands.METHOD_GET_NATIVE_WRAPPER, new Class[0]);
        Object result = ReferenceManager.executeCallback(null, method);
        Objects.requireNonNull(result, "API and Core versions are not compatible");

        return result;
    }

    public static CoreWrapper getInstance() {
        return coreWrapper;
    }

    public void setEnableLogs(boolean isEnableLogs) {
        Object obj = getNativeWrapper();
        Method method = ReferenceManager.getExecutionCallbackMethod(obj, CoreCommands.METHOD_SET_ENABLE_LOGS, boolean.class);
        ReferenceManager.executeCallback(obj, method, isEnableLogs);
    }

    /**
     * Parameter types must match the core's declaration exactly, since the lookup uses the name
     * plus this class list.
     */
    String Process(Context context, int processCommand, byte[] imgData, String inputParams) {
        Object obj = getNativeWrapper();
        Method method = ReferenceManager.getExecutionCallbackMethod(obj, CoreCommands.METHOD_PROCESS, Context.class, int.class, byte[].class, String.class);
        Object result = ReferenceManager.executeCallback(obj, method, context, processCommand, imgData, inputParams);

        return (String) result;
    }

    /**
     * Overload for callers without a Context; it passes null.
     */
    String Process(int processCommand, byte[] imageData, String inputParams) {
        return Process(null, processCommand, imageData, inputParams);
    }

    String Process(int processCommand, CoreImageData[] imgDataArray, String inputParams, byte[] imgData) {
        // The array is created with the core's image class as its component type, because the
        // method lookup below uses this array's class, and a plain Object[] would not match the
        // core's signature.
        Object[] imgDataArr = (Object[]) Array.newInstance(CoreImageData.getImageResultClass(), imgDataArray.length);

        for (int i = 0; i < imgDataArray.length; i++) {
            Array.set(imgDataArr, i, imgDataArray[i].getImageResult());
        }
        Object obj = getNativeWrapper();
        Method method = ReferenceManager.getExecutionCallbackMethod(obj, CoreCommands.METHOD_PROCESS, Context.class, int.class, imgDataArr.getClass(), String.class, byte[].class);
        // On this path the context is always null, and imgData is passed beside the pages as a
        // separate argument.
        String result = (String) ReferenceManager.executeCallback(obj, method, (Context) null, processCommand, imgDataArr, inputParams, imgData);
        return result;
    }

    String ReadRFID(String inputParams) {
        Object obj = getNativeWrapper();
        Method method = ReferenceManager.getExecutionCallbackMethod(obj, CoreCommands.METHOD_READ_RFID, String.class);
        return (String) ReferenceManager.executeCallback(obj, method, inputParams);
    }

    /**
     * Wraps dataTransceiver so the core can send raw request objects: each one is put into a
     * RequestResponseData, passed to the caller's transceiver, and the raw object from its reply
     * goes back to the core.
     */
    void SetSender(final DataTransceiver dataTransceiver) {
        Object obj = getNativeWrapper();
        DataTransceiverWrapper dataTransceiverWrapper = new DataTransceiverWrapper() {
            @Override
            public Object send(Object requestResponseData) {
                RequestResponseData requestResponse = new RequestResponseData();
                requestResponse.setRequestResponse(requestResponseData);

                RequestResponseData response = dataTransceiver.send(requestResponse);

                return response.getRequestResponse();
            }
        };

        Method method = ReferenceManager.getExecutionCallbackMethod(obj, CoreCommands.METHOD_SET_SENDER, Object.class);
        ReferenceManager.executeCallback(obj, method, dataTransceiverWrapper);
    }

    void AddPKDCertificates(List<PKDCertificate> pkdCertificates) {
        // Certificates are converted one by one into the core's certificate class, keeping the
        // list order.
        Object[] coreCertificates = (Object[]) Array.newInstance(getCorePKDCertificateClass(), pkdCertificates.size());

        for (int i = 0; i < pkdCertificates.size(); i++)
            Array.set(coreCertificates, i, convertPKDCertificateToCoreObject(pkdCertificates.get(i)));

        Object obj = getNativeWrapper();
        Method method = ReferenceManager.getExecutionCallbackMethod(obj, CoreCommands.METHOD_ADD_PKD_CERTIFICATES, coreCertificates.getClass());
        // The array is wrapped so it reaches the core as one argument instead of being spread into
        // the argument list.
        ReferenceManager.executeCallback(obj, method, new Object[]{coreCertificates});
    }

    void ClearPKDCertificates() {
        Object obj = getNativeWrapper();
        Method method = ReferenceManager.getExecutionCallbackMethod(obj, CoreCommands.METHOD_CLEAR_PKD_CERTIFICATES);
        ReferenceManager.executeCallback(obj, method);
    }

    static Class getCorePKDCertificateClass() {
        Class result = null;

        try {
            result = Class.forName("com.ralnevio.core.PKDCertificate");
        } catch (ClassNotFoundException e) {
            RegulaLog.d(e);
        }

        return result;
    }

    /**
     * Copies public non-final fields by name into a new core certificate; failed instantiation
     * returns null, and fields missing on the core class are logged and skipped.
     */
    static Object convertPKDCertificateToCoreObject(PKDCertificate pkdCertificate) {
        Object coreObject = null;
        try {
            coreObject = getCorePKDCertificateClass().newInstance();
        } catch (InstantiationException e) {
            RegulaLog.d(e);
        } catch (IllegalAccessException e) {
            RegulaLog.d(e);
        }

        if (coreObject != null) {
            //iterate the fields from this object and set the fields of the core object
            for (Field field : pkdCertificate.getClass().getFields()) {
                if (Modifier.isFinal(field.getModifiers()))
                    continue;

                //set the field of the core object
                try {
                    getCorePKDCertificateClass().getField(field.getName()).set(coreObject, field.get(pkdCertificate));
                } catch (IllegalAccessException e) {
                    RegulaLog.d(e);
                } catch (NoSuchFieldException e) {
                    RegulaLog.d(e);
                }
            }
        }

        return coreObject;
    }

    /**
     * Shape the core calls when sending: raw request in, raw response out.
     */
    interface DataTransceiverWrapper {
        Object send(Object requestResponse);
    }

    /**
     * Caller-facing sender that works on RequestResponseData; SetSender adapts it for the core.
     */
    public static interface DataTransceiver {
        public RequestResponseData send(RequestResponseData requestResponse);
    }
}
