/*
 * Supplies typed setting values by key from one of two sources, chosen once at construction. The
 * constructor tries to read an XML file of string elements through the resource helper. If the
 * file parses fully, every later read looks only in that map; otherwise every read uses Android
 * string resources looked up by name. Each read method takes a default, which it returns when the
 * key is absent or its text fails to parse. Numeric parse failures are logged as warnings, not
 * thrown.
 */
package norrolio.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import norrolio.gameconsole.common.IResourceHelper;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SettingsLoaderImpl implements SettingsLoader
{
    private Context mContext;
    private IResourceHelper mResourceHelper;

    /**
     * Set true only after the whole external file has been parsed. Once it is true, resources are
     * never consulted, even for keys the file lacks.
     */
    private boolean mUsingExternalSettings = false;
    /**
     * Each key is the name attribute of a string element and each value is its first child's text.
     * A later duplicate name overwrites the earlier one.
     */
    private final Map<String, String> mExternalSettings = new HashMap<>();

    @Inject
    public SettingsLoaderImpl(Context context, IResourceHelper resourceHelper)
    {
        mContext = context;
        mResourceHelper = resourceHelper;
        // Loading happens only here, so the source is fixed for the lifetime of the instance.
        loadSettingsFromSdcardIfExists();
    }

    @Override
    public String readString(String key, String defaultValue)
    {
        String ret = defaultValue;

        // In external mode a missing key yields the default directly, and the resource lookup in
        // the else branch is skipped.
        if(mUsingExternalSettings)
        {
            if(mExternalSettings.containsKey(key))
            {
                ret = mExternalSettings.get(key);
            }
        }
        else
        {
            // Null means there is no resource by that name, so the default stands.
            final String resValue = safeGetResByName(key);

            if(resValue != null)
            {
                ret = resValue;
            }
        }

        return ret;
    }

    @Override
    public boolean readBoolean(String key, boolean defaultValue)
    {
        boolean ret = defaultValue;

        if(mUsingExternalSettings)
        {
            if(mExternalSettings.containsKey(key))
            {
                // parseBoolean gives true only for "true" in any letter case. Any other present
                // text, such as "yes" or "1", yields false, not the default.
                ret = Boolean.parseBoolean(mExternalSettings.get(key));
            }
        }
        else
        {
            final String resValue = safeGetResByName(key);

            if(resValue != null)
            {
                ret = Boolean.parseBoolean(resValue);
            }
        }

        return ret;
    }

    @Override
    public int readInt(String key, int defaultValue)
    {
        int ret = defaultValue;

        if(mUsingExternalSettings)
        {
            if(mExternalSettings.containsKey(key))
            {
                // Text such as "12abc", "3.5" or " 5" throws here and leaves ret at the default.
                // The resource branch below behaves the same way.
                try
                {
                    ret = Integer.parseInt(mExternalSettings.get(key));
                }
                catch(NumberFormatException e)
                {
                    if (L.isEnabled())
                    {
                        L.w("Bad value for key: %s, got: %s", key, mExternalSettings.get(key));
                    }
                }
            }
        }
        else
        {
            final String resValue = safeGetResByName(key);

            if(resValue != null)
            {
                try
                {
                    ret = Integer.parseInt(resValue);
                }
                catch(NumberFormatException e)
                {
                    if (L.isEnabled())
                    {
                        L.w("Bad value for key: %s, got: %s", key, resValue);
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public long readLong(String key, long defaultValue)
    {
        long ret = defaultValue;

        if(mUsingExternalSettings)
        {
            if(mExternalSettings.containsKey(key))
            {
                try
                {
                    ret = Long.parseLong(mExternalSettings.get(key));
                }
                catch(NumberFormatException e)
                {
                    if (L.isEnabled())
                    {
                        L.w("Bad value for key: %s, got: %s", key, mExternalSettings.get(key));
                    }
                }
            }
        }
        else
        {
            final String resValue = safeGetResByName(key);

            if(resValue != null)
            {
                try
                {
                    ret = Long.parseLong(resValue);
                }
                catch(NumberFormatException e)
                {
                    if (L.isEnabled())
                    {
                        L.w("Bad value for key: %s, got: %s", key, resValue);
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public float readFloat(String key, float defaultValue)
    {
        float ret = defaultValue;

        if(mUsingExternalSettings)
        {
            if (mExternalSettings.containsKey(key))
            {
                try
                {
                    // Float.parseFloat trims surrounding whitespace and accepts forms like "1e3",
                    // which gives 1000.0. Text like "abc" leaves the default.
                    ret = Float.parseFloat(mExternalSettings.get(key));
                }
                catch (NumberFormatException e)
                {
                    if (L.isEnabled())
                    {
                        L.w("Bad value for key: %s, got: %s", key, mExternalSettings.get(key));
                    }
                }
            }
        }
        else
        {
            final String resValue = safeGetResByName(key);

            if(resValue != null)
            {
                try
                {
                    ret = Float.parseFloat(resValue);
                }
                catch(NumberFormatException e)
                {
                    if (L.isEnabled())
                    {
                        L.w("Bad value for key: %s, got: %s", key, resValue);
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public boolean isUsingExternalSettings()
    {
        return mUsingExternalSettings;
    }

    private void loadSettingsFromSdcardIfExists()
    {
        ByteArrayInputStream externalInputStream = null;
        try
        {
            final String xml = mResourceHelper.readExternalFile(getExternalSettingsFileName());

            // A null result returns early and leaves the loader in resource mode.
            if(xml == null)
            {
                return;
            }

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            if(factory == null)
            {
                return;
            }
            try
            {
                // Where the parser supports this feature, any document with a DOCTYPE declaration
                // fails to parse. That failure lands in the generic catch and keeps resource mode.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch(ParserConfigurationException e)
            {
                // not every parser supports this feature
            }
            DocumentBuilder builder = factory.newDocumentBuilder();

            // String.getBytes() encodes with the platform default charset before the parser
            // decodes the bytes.
            externalInputStream = new ByteArrayInputStream(xml.getBytes());

            Document doc = builder.parse(externalInputStream);
            // Only elements named string are read, wherever they sit in the tree; other elements
            // are ignored.
            NodeList nodes = doc.getElementsByTagName("string");
            int length = nodes.getLength();

            for(int i = 0; i < length; i++)
            {
                Node node = nodes.item(i);
                NamedNodeMap attrs = node.getAttributes();
                // An element without a name attribute, or an empty element with no child text,
                // throws here. The generic catch then leaves the flag false, so entries already
                // put into the map go unused.
                String key = attrs.getNamedItem("name").getNodeValue();
                String value = node.getFirstChild().getNodeValue();
                mExternalSettings.put(key, value);
            }

            // Reached only if every matched element was stored.
            mUsingExternalSettings = true;
        }
        catch(FileNotFoundException e)
        {
            // A missing external file is the normal case, so it is logged only at debug level.
            if (L.isEnabled())
            {
                L.d("External settings %s do not exist, will use resources instead.", getExternalSettingsFileName());
            }
        }
        catch(Exception e)
        {
            // Any other failure, including malformed XML, is logged with the package name as the
            // tag, and the loader stays in resource mode.
            Log.e(mContext.getPackageName(), "Failed parsing external " + getExternalSettingsFileName(), e);
        }
        finally
        {
            if(externalInputStream != null)
            {
                try
                {
                    // Closing a ByteArrayInputStream has no effect, so the IOException branch is
                    // not expected to run.
                    externalInputStream.close();
                }
                catch(IOException e)
                {
                    L.e(e, "wtf should never happen");
                }
            }
        }
    }

    @Override
    public String getExternalSettingsFileName()
    {
        // The path is relative, e.g. ".norrolio_dalrodex/com.example.app.settings.xml" for package
        // com.example.app; resolving it is left to the resource helper.
        return AndroidUtils.usFormat("%s/%s.settings.xml", ".norrolio_dalrodex", mContext.getPackageName());
    }

    /**
     * Returns the named string resource, or null when the lookup throws
     * Resources.NotFoundException. Every read method treats null as "use the default".
     */
    private String safeGetResByName(String key)
    {
        String value = null;

        try
        {
            value = AndroidUtils.getResStringByName(mContext, key);
        }
        catch(Resources.NotFoundException e)
        {
            if (L.isEnabled())
            {
                L.v("No resource for key: %s", key);
            }
        }

        return value;
    }
}
