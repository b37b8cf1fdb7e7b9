/*
 * Turns SAX events from an ad strategy reply into one AdStrategy. Each Network start creates an
 * AdNetwork, and nested Key elements fill its keys. The current network, key name and text buffer
 * are shared by startElement, characters and endElement, so one handler serves one parse in
 * document order.
 */
package com.ixmeren.norlezo.model;

import com.ixmeren.android.api.XmlSaxValueHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the ad strategy reply,
 * &lt;AdStrategy&gt;&lt;Network CodeName="Verve"&gt;&lt;Key Name="AndroidPartnerKeyword"&gt;value&lt;/Key&gt;&lt;/Network&gt;&lt;/AdStrategy&gt;,
 * adding the networks in document order.
 */
public class AdStrategyHandler extends XmlSaxValueHandler<AdStrategy> {
    private static final String TAG_NETWORK = "Network";
    private static final String TAG_KEY = "Key";

    private final AdStrategy strategy = new AdStrategy();
    /**
     * Non-null only between a Network's start and end tags, so Key elements outside any network
     * are ignored.
     */
    private AdNetwork network;
    private String keyName;
    /**
     * Non-null only inside a Key; text may arrive in several pieces, so it is gathered here and
     * trimmed at the end tag.
     */
    private StringBuilder keyValue;

    @Override
    public AdStrategy getValue() {
        return strategy;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        String name = nameOf(localName, qName);
        if (TAG_NETWORK.equals(name)) {
            network = new AdNetwork(attributes.getValue("CodeName"));
            strategy.addNetwork(network);
        } else if (TAG_KEY.equals(name) && network != null) {
            keyName = attributes.getValue("Name");
            keyValue = new StringBuilder();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (keyValue != null) {
            keyValue.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = nameOf(localName, qName);
        if (TAG_KEY.equals(name) && keyValue != null) {
            if (keyName != null) {
                network.getKeys().put(keyName, keyValue.toString().trim());
            }
            keyName = null;
            keyValue = null;
        } else if (TAG_NETWORK.equals(name)) {
            network = null;
        }
    }

    private static String nameOf(String localName, String qName) {
        // Falls back to qName when the parser is not namespace aware and leaves localName empty.
        return (localName == null || localName.length() == 0) ? qName : localName;
    }
}
