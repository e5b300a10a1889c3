package com.h5g.math.games.chicagothemusical;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.h5g.math.EngineRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Does the game server's part, which is not rebuilt here: loads the game's config with Jackson, calls
 * initializeEngine(), then prints doSpin's response as JSON for a request read from a JSON file, or the
 * calculate() report.
 * Arguments: a request file or "calculate", then optionally a config file in place of the shipped one.
 */
public class GameServerExample {

	/**
	 * Writes byte arrays, such as windows and replacements, as arrays of numbers.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new SimpleModule().addSerializer(
			new StdSerializer<>(byte[].class) {
				@Override
				public void serialize(byte[] bytes, JsonGenerator generator, SerializerProvider provider) throws IOException {
					generator.writeStartArray();
					for (byte b : bytes) {
						generator.writeNumber(b);
					}
					generator.writeEndArray();
				}
			}));

	public static ChicagoTheMusical loadEngine(InputStream config) throws IOException {
		ChicagoTheMusical engine = MAPPER.readValue(config, ChicagoTheMusical.class);
		engine.initializeEngine();
		return engine;
	}

	public static void main(String[] args) throws IOException {
		try (InputStream config = args.length > 1 ? new FileInputStream(args[1]) : GameServerExample.class.getResourceAsStream("/ChicagoTheMusical.json")) {
			ChicagoTheMusical engine = loadEngine(config);
			if (args[0].equals("calculate")) {
				System.out.print(engine.calculate());
			} else {
				EngineRequest request = MAPPER.readValue(new File(args[0]), EngineRequest.class);
				DefaultPrettyPrinter printer = new DefaultPrettyPrinter();
				printer.indentArraysWith(DefaultPrettyPrinter.FixedSpaceIndenter.instance);
				System.out.println(MAPPER.writer(printer).writeValueAsString(engine.doSpin(request)));
			}
		}
	}
}
