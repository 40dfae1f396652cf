/*
 * Parses a level description in XML with SAX and builds one Level from it. commonParser runs a new
 * parser with this handler as its callback. startDocument creates a fresh Level, and startElement
 * reads the attributes of each level, backgroundblock, car and block element into a new object.
 * endElement adds that object to its list, and when the level element closes the three lists are
 * handed to the Level, which getLevel then returns. Element names are compared ignoring case. A
 * level element must open before any of the others, because it is what creates the lists.
 */
package com.brabelix.armyfederation.parsing;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ExampleHandler extends DefaultHandler {

	/**
	 * Receives all character data and is emptied at every end tag, so it only ever holds the text
	 * since the last one.
	 */
	private StringBuilder builder;
	private ArrayList<Blocks> blocksList;
	private ArrayList<EnemyCar> enemyCarsList;
	private ArrayList<Backgroundblock> backgroundblocksList;
	
	/**
	 * The object for the element now open: startElement creates it and endElement adds it to its
	 * list, so each one lives from its start tag to its end tag.
	 */
	private Blocks dBlocks;
	private EnemyCar dEnemyCar;
	private Backgroundblock dBackgroundblock;
	
	
	/**
	 * Names matched against element and attribute names in the XML; the level element carries
	 * width and height.
	 */
	public static final String Level = "level";
	public static final String Width = "width";
	public static final String Height = "height";

	public static final String Backgroundblock = "backgroundblock";
	public static final String Col = "col";
	public static final String Row = "row";
	public static final String StartX = "startX";
	public static final String StartY = "startY";
	public static final String Type = "type";
	
	
	/**
	 * Attributes of a car element; all of them except fire, movePositive and movement are parsed
	 * as integers.
	 */
	public static final String Car = "car";
	public static final String X = "x";
	public static final String Y = "y";
	public static final String Angle = "angle";
	public static final String Fire = "fire";
	public static final String MovePositive = "movePositive";
	public static final String Movement = "movement";
	public static final String MoveX = "moveX";
	public static final String MoveY = "moveY";
	public static final String SpeedX = "speedX";
	public static final String SpeedY = "speedY";
	
	
	public static final String Block = "block";	
	
	
	/**
	 * Null until the first parse, then replaced by a new Level at the start of each parse.
	 */
	public Level dLevel;
	
	/**
	 * Parser method to parse simple xml file
	 * */
	public void commonParser(String data) throws ParserConfigurationException, SAXException, IOException {
		
		InputStream is = new ByteArrayInputStream(data.getBytes());
		final Reader reader = new InputStreamReader(is, "UTF-8");      
		InputSource inputSource = new InputSource(reader);
		inputSource.setEncoding("UTF-8");
		// A new parser is made for each call, and it drives the callbacks below on this same
		// handler, so the result is read afterwards with getLevel; malformed XML ends in
		// SAXException.
		SAXParser sp = SAXParserFactory.newInstance().newSAXParser();
		sp.parse(inputSource, this);
	}

	/**
	 * Initiate elements at starting parsing file
	 * */
	@Override
	public void startDocument() throws SAXException {

		super.startDocument();
		// Each parse starts with an empty Level, so data from an earlier call does not carry over
		// into the new result.
		dLevel = new Level();
		builder = new StringBuilder();
	}

	/**
	 * Parsing elements 
	 * */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase(Level)) {
			// Values are trimmed first, so " 20 " yields 20. A missing attribute gives null and
			// the toString call throws. A non-integer value throws NumberFormatException, which
			// ends the parse.
			dLevel.setWidth(Integer.parseInt(attributes.getValue(Width).toString().trim()));
			dLevel.setHeight(Integer.parseInt(attributes.getValue(Height).toString().trim()));
			// New lists per level element; a block, car or backgroundblock closing outside a level
			// would find its list null when endElement adds to it.
			blocksList = new ArrayList<Blocks>();
			enemyCarsList = new ArrayList<EnemyCar>();
			backgroundblocksList = new ArrayList<Backgroundblock>();
		}
		else if (localName.equalsIgnoreCase(Backgroundblock)) {
			dBackgroundblock = new Backgroundblock();
			dBackgroundblock.setCol(Integer.parseInt(attributes.getValue(Col).toString().trim()));
			dBackgroundblock.setRow(Integer.parseInt(attributes.getValue(Row).toString().trim()));
			dBackgroundblock.setStartX(Integer.parseInt(attributes.getValue(StartX).toString().trim()));
			dBackgroundblock.setStartY(Integer.parseInt(attributes.getValue(StartY).toString().trim()));
			dBackgroundblock.setType(attributes.getValue(Type).toString().trim());
			
		}
		else if (localName.equalsIgnoreCase(Car)) {
			dEnemyCar = new EnemyCar();
			
			dEnemyCar.setType(attributes.getValue(Type).toString().trim());
			dEnemyCar.setX(Integer.parseInt(attributes.getValue(X).toString().trim()));
			dEnemyCar.setY(Integer.parseInt(attributes.getValue(Y).toString().trim()));
			dEnemyCar.setAngle(Integer.parseInt(attributes.getValue(Angle).toString().trim()));
			// These three are stored as the raw attribute strings, untrimmed and null when the
			// attribute is absent.
			dEnemyCar.setFire(attributes.getValue(Fire));
			dEnemyCar.setMovePositive(attributes.getValue(MovePositive));
			dEnemyCar.setMovement(attributes.getValue(Movement));
			dEnemyCar.setMoveX(Integer.parseInt(attributes.getValue(MoveX).toString().trim()));
			dEnemyCar.setMoveY(Integer.parseInt(attributes.getValue(MoveY).toString().trim()));
			dEnemyCar.setSpeedX(Integer.parseInt(attributes.getValue(SpeedX).toString().trim()));
			dEnemyCar.setSpeedY(Integer.parseInt(attributes.getValue(SpeedY).toString().trim()));
			
		}
		else if (localName.equalsIgnoreCase(Block)) {
			dBlocks = new Blocks();
			
			dBlocks.setType(attributes.getValue(Type).toString().trim());
			dBlocks.setX(Integer.parseInt(attributes.getValue(X).toString().trim()));
			dBlocks.setY(Integer.parseInt(attributes.getValue(Y).toString().trim()));

		}
	}

	/**
	 * Append the giving characters to builder
	 * */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder.append(ch, start, length);
	}

	/**
	 * End the tag */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equalsIgnoreCase(Block)) {	
			// The object built by the matching startElement is added only here, at its end tag.
			blocksList.add(dBlocks);
		} else if (localName.equalsIgnoreCase(Car)) {
			enemyCarsList.add(dEnemyCar);
		} else if (localName.equalsIgnoreCase(Backgroundblock)) {
			backgroundblocksList.add(dBackgroundblock);
		}  else if (localName.equalsIgnoreCase(Level)) {
			// The lists are attached to the Level only when the level element closes.
			dLevel.setBlocks(blocksList);
			dLevel.setEnemyCars(enemyCarsList);
			dLevel.setBackgroundblocks(backgroundblocksList);
		}
		builder.setLength(0);
	}

	/**
	 * End document
	 * */
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	/**
	 * Return the level object
	 * */
	public Level getLevel() {

		return dLevel;
	}

}
