/*
 * Loads a level by raw resource id: it reads the resource into one string, parses it with a single
 * shared ExampleHandler and returns the resulting Level.
 */
package com.brabelix.armyfederation.parsing;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LevelParsing {
	Level dLevel;
	ExampleHandler myExampleHandler;
	String xmlFile;
	Context context;

	public LevelParsing(Context context) {

		this.context = context;
		myExampleHandler = new ExampleHandler();
		dLevel = new Level();
	}

	public Level setLevelData(int id) {
		try {
			xmlFile = getOriginalMyXML(id);
			myExampleHandler.commonParser(xmlFile);
			dLevel = myExampleHandler.getLevel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dLevel;
	}

	private String getOriginalMyXML(int id) throws Exception {
		InputStream is;
		is = context.getResources().openRawResource(id);
		StringBuffer inLine = new StringBuffer();
		String text;
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader inRd = new BufferedReader(isr);
		while ((text = inRd.readLine()) != null) {
			// Adds back the line break that readLine strips, so the parser sees the original line
			// structure.
			inLine.append(text);
			inLine.append("\n");

		}
		is.close();
		return inLine.toString();
	}

}
