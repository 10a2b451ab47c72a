/*
 * Parses the province asset with SAX into an insertion-ordered map from province name to city
 * list, then copies that map into the two public fields: an array of names and a map from name to
 * cities. District elements are read past and ignored. The fields hold data only after
 * initProvinceDatas has run, and are empty before that.
 */
package com.ixrofen.client.utils;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the provinces and their cities from the asset province_data.xml:
 * {@code <root><province name=".."><city name=".."><district name=".."/></city></province></root>}.
 */
public class ParseProvinceXML {

    private static final String ASSET_NAME = "province_data.xml";

    private final Context context;

    /** province names in file order */
    public String[] mProvinceDatas = new String[0];

    /** province name to its city names */
    public Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

    public ParseProvinceXML(Context context) {
        this.context = context;
    }

    /**
     * Fills mProvinceDatas and mCitisDatasMap; both stay empty when the file cannot be read.
     */
    public void initProvinceDatas() {
        // LinkedHashMap keeps provinces in document order for mProvinceDatas. A repeated province
        // name keeps its first position, but its city list is replaced, so the earlier cities are
        // lost.
        final Map<String, List<String>> provinces = new LinkedHashMap<String, List<String>>();
        InputStream in = null;
        try {
            in = context.getAssets().open(ASSET_NAME);
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            parser.parse(in, new DefaultHandler() {
                private List<String> cities;

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    // A parser that is not namespace-aware may report an empty localName, so the
                    // qualified name is used instead.
                    String tag = localName != null && localName.length() > 0 ? localName : qName;
                    if ("province".equals(tag)) {
                        cities = new ArrayList<String>();
                        provinces.put(attributes.getValue("name"), cities);
                    } else if ("city".equals(tag) && cities != null) {
                        cities.add(attributes.getValue("name"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Both fields are rebuilt from scratch on every call, so an unreadable file resets them to
        // empty.
        mProvinceDatas = provinces.keySet().toArray(new String[provinces.size()]);
        mCitisDatasMap = new HashMap<String, String[]>();
        for (Map.Entry<String, List<String>> entry : provinces.entrySet()) {
            mCitisDatasMap.put(entry.getKey(), entry.getValue().toArray(new String[entry.getValue().size()]));
        }
    }
}
