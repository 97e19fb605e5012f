/*
 * Saves and loads Serializable objects as private files in the app's internal storage, using Java
 * object streams. Reads and writes both go through one synchronized method that takes its branch
 * from a mode flag: 1 writes, and any other value reads. A suspended order is stored as the whole
 * ApplicationSession under a file name built from the order's start time, and the same start time
 * reads it back. For two config file names, the old file is kept as a "_bak" copy during the write
 * and put back if the write fails or the station license code is 0. Errors are logged and returned
 * as false or null, not thrown.
 */
package com.calnono.pos.cloud.utils;

import android.content.Context;
import android.util.Log;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.MessageFormat;

public class FileSystemObjectSerializer
{
    public static final String SESSION_FILENAME = "SessionObject.oez.cloudpos";
    /**
     * The start time is passed in as a String via String.valueOf, so MessageFormat inserts the
     * plain digits: 12345 gives "SuspendObject.oez.cloudpos.12345", not "12,345".
     */
    private static final String SUSPEND_FILENAME_TEMPLATE = "SuspendObject.oez.cloudpos.{0}";
    private static FileSystemObjectSerializer singleton;

    private FileSystemObjectSerializer() { }
    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static FileSystemObjectSerializer getInstance()
    {
        if (singleton == null)
        {
            singleton = new FileSystemObjectSerializer();
        }

        return singleton;
    }

    /**
     * Writes the current session under a name keyed by its order start time. Passing that same
     * time to retrieveObjectFromFileSystem(long) reads the session back. Returns false if the
     * write failed.
     */
    public boolean suspendOrder()
    {
        return persistObjectToFileSystem(ApplicationSession.getInstance(), MessageFormat.format(SUSPEND_FILENAME_TEMPLATE, String.valueOf(ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getOrderStartTimeMilliseconds())));
    }

    /**
     * Closes each non-null argument in the order given, outermost wrapper first. A failure is
     * logged and the loop continues, so one bad close does not leave the remaining streams open.
     */
    public static void close(AutoCloseable... objects) {
        for (AutoCloseable object : objects) {
            if (object == null) continue;
            try {
                object.close();
            } catch (IOException ex) {
                Log.e("ERROR CLOSING STREAM", ex.getMessage());
            } catch (Exception ex) {
                Log.e("ERROR CLOSING STREAM", ex.getMessage());
            }
        }
    }

    /**
     * Serializes to an in-memory byte array and returns null if serialization throws.
     */
    @SuppressWarnings("unused")
    private byte[] serializableToBytes(Serializable object)
    {
        ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();

        try
        {
            ObjectOutput objOut = null;

            objOut = new ObjectOutputStream(bytesOutputStream);

            objOut.writeObject(object);
            objOut.flush();

            return bytesOutputStream.toByteArray();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if (bytesOutputStream != null)
                {
                    bytesOutputStream.close();
                }
            }
            catch (IOException iOException)
            {
            }
        }

        return null;
    }

    /**
     * Rebuilds an object from bytes made by serializableToBytes and returns null if reading fails.
     */
    @SuppressWarnings("unused")
    private Object bytesToSerializalbe(byte[] bytes)
    {
        ByteArrayInputStream bytesInputStream = new ByteArrayInputStream(bytes);
        Object serializedObject = null;
        ObjectInput input = null;
        try
        {
            input = new ObjectInputStream(bytesInputStream);

            serializedObject = input.readObject();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                if (input != null)
                {
                    input.close();
                }
            }
            catch (IOException ex)
            {
            }
        }

        return serializedObject;
    }

    public boolean persistObjectToFileSystem(Serializable object, String filename)
    {
        // mode 1 = write
        return (Boolean) performFileOperation(object, filename, 1);
    }

    public ApplicationSession retrieveObjectFromFileSystem(long orderStartTimeMilliseconds)
    {
        // Yields null when the suspend file is absent or unreadable, because the generic read
        // returns null in those cases.
        return (ApplicationSession) retrieveObjectFromFileSystem(MessageFormat.format(SUSPEND_FILENAME_TEMPLATE, String.valueOf(orderStartTimeMilliseconds)));
    }

    public Object retrieveObjectFromFileSystem(String filename)
    {
        // mode 2 = read
        return performFileOperation(null, filename, 2);
    }

    /**
     * Synchronized on the instance, so reads and writes made through the shared instance run one
     * at a time. Mode 1 returns a Boolean; any other mode returns the object read, or null.
     */
    public synchronized Object performFileOperation(Serializable object, String filename, int mode)
    {
        // Stays null unless the filename is one of the two config names. The catch block uses that
        // to decide whether to restore the backup.
        File fileBackup = null;

        Object retObj = null;
        if (mode == 1)
        {
            Boolean retBool = false;

            ObjectOutputStream objOut = null;
            BufferedOutputStream buffOut = null;
            FileOutputStream fileOut = null;

            try
            {
                File file = OEZCloudPOSApplication.getAppContext().getFileStreamPath(filename);
                if (file.exists())
                {
                    // Config files are kept as a backup while the new one is written
                    if (filename.equalsIgnoreCase("StationConfig.oez") || filename.equalsIgnoreCase("KioskConfig.oez"))
                    {
                        fileBackup = OEZCloudPOSApplication.getAppContext().getFileStreamPath(filename + "_bak");
                        // A stale backup is deleted first, so the rename has a free target.
                        if (fileBackup.exists())
                        {
                            fileBackup.delete();
                            file.renameTo(fileBackup);
                        }
                        else
                        {
                            file.renameTo(fileBackup);
                        }

                    }
                    else
                    {
                        // For non-config names the old file is dropped before writing, so a failed
                        // write leaves no file behind.
                        file.delete();
                    }
                }

                // openFileOutput writes to the same app files directory that getFileStreamPath
                // resolves.
                fileOut = OEZCloudPOSApplication.getAppContext().openFileOutput(filename, Context.MODE_PRIVATE);

                buffOut = new BufferedOutputStream(fileOut);

                objOut = new ObjectOutputStream(buffOut);

                objOut.writeObject(object);
                // Flushing pushes the buffered bytes to the file before the config checks below.
                // The streams themselves are closed only in the finally block.
                objOut.flush();

                if (filename.equalsIgnoreCase("StationConfig.oez") || filename.equalsIgnoreCase("KioskConfig.oez"))
                {
                    fileBackup = OEZCloudPOSApplication.getAppContext().getFileStreamPath(filename + "_bak");

                    // The backup exists only if a config file was there before this write.
                    // Example: writing StationConfig.oez while the license code is 0 deletes the
                    // new file and renames StationConfig.oez_bak back. The method still returns
                    // true.
                    if (fileBackup.exists())
                    {
                        // Without a licensed station code the previous config is restored
                        if (StationConfigSession.getStationDetailsBean().getLicenseStationCode() == 0)
                        {
                            file = OEZCloudPOSApplication.getAppContext().getFileStreamPath(filename);
                            if (file.exists())
                                file.delete();
                            fileBackup.renameTo(file);
                        }
                        else
                            fileBackup.delete();
                    }
                }

                retBool = true;
            }
            catch (Exception ex)
            {
                // Runs only for config names, and puts the previous file back in place of a partly
                // written one.
                if (fileBackup != null)
                {
                    // Restore the backup after a failed write
                    fileBackup = OEZCloudPOSApplication.getAppContext().getFileStreamPath(filename + "_bak");
                    if (fileBackup.exists())
                    {
                        File file = null;
                        file = OEZCloudPOSApplication.getAppContext().getFileStreamPath(filename);
                        if (file.exists())
                            file.delete();
                        fileBackup.renameTo(file);
                    }
                }
                ex.printStackTrace();
                Log.e("Serialization Error", ex.getMessage());
            }
            finally
            {
                close(objOut, buffOut, fileOut);
            }

            // The Boolean is returned as an Object, and persistObjectToFileSystem casts it back.
            retObj = retBool;
        }
        else
        {
            retObj = null;

            ObjectInputStream objIn = null;
            FileInputStream fileIn = null;

            try
            {
                File file = null;

                file = OEZCloudPOSApplication.getAppContext().getFileStreamPath(filename);

                // A missing file is not an error: the method returns null without logging.
                if (file.exists())
                {
                    fileIn = OEZCloudPOSApplication.getAppContext().openFileInput(filename);
                    objIn = new ObjectInputStream(fileIn);
                    retObj = objIn.readObject();
                }
            }
            catch (Exception ex)
            {
                // The full stack trace is written to a string so that it appears in a single log
                // entry. If readObject throws, retObj is still null.
                StringWriter sw = null;
                sw = new StringWriter();
                ex.printStackTrace(new PrintWriter(sw));
                Log.e("Serialization Error", sw.toString());
            }
            finally
            {
                // The object stream wraps fileIn, so it is closed first.
                close(objIn, fileIn);
            }
        }

        return retObj;
    }
}
