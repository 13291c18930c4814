/*
 * Reads three tab-separated lists and turns each into one protobuf message through the app's
 * generated builders, then writes each message's bytes as a file under OUT. In cities.txt and
 * rescues.txt a row whose first column is in brackets starts a section. In cities a section
 * becomes a type 0 entry that the following type 1 entries point back to. In rescues it names the
 * repeated field of Rescues that the following rows are added to.
 */
import com.android.telberio.model.CityListProto;
import com.android.telberio.model.InsuranceListProto;
import com.android.telberio.model.RescuesProto;
import com.google.protobuf.Message;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the protobuf assets cities, insurance and rescues into src/main/assets from the lists
 * cities.txt, insurance.txt and rescues.txt beside this file, with the app's own message classes.
 * Run from the project's root (README, "Assets").
 */
public class MakeAssets {
    /**
     * Both paths are relative, so they resolve against the working directory the tool is started
     * from.
     */
    static final Path SRC = Path.of("src/main/assets-src");
    static final Path OUT = Path.of("src/main/assets");

    public static void main(String[] args) throws IOException {
        CityListProto.CityList.Builder cities = CityListProto.CityList.newBuilder();
        // Starts at 0, so city rows that come before any section point at index 0, the first entry
        // of the list.
        int header = 0;
        for (String[] row : rows("cities.txt")) {
            CityListProto.City.Builder city = CityListProto.City.newBuilder();
            if (isSection(row)) {
                // A header row belongs to itself; the cities after it point at its index.
                header = cities.getCityCount();
                String name = section(row);
                // A section has no pinyin or code of its own, so its name also fills the pinyin
                // field and its code is left empty.
                city.setName(name).setType(0).setBelongTo(header).setPinyin(name).setCode("");
            } else {
                // City rows need at least three columns (name, pinyin, code); a shorter row throws
                // ArrayIndexOutOfBoundsException and stops the run.
                city.setName(row[0]).setType(1).setBelongTo(header).setPinyin(row[1]).setCode(row[2]);
            }
            // Added only after getCityCount was read, so a header's belongTo is its own index:
            // with 5 entries already in the list, the header becomes entry 5 and points at 5.
            cities.addCity(city.build());
        }
        write("cities", cities.build());

        InsuranceListProto.InsuranceList.Builder insurance = InsuranceListProto.InsuranceList.newBuilder();
        for (String[] row : rows("insurance.txt")) {
            insurance.addInsurance(InsuranceListProto.Insurance.newBuilder().setName(row[0]).setPhone(row[1]).build());
        }
        write("insurance", insurance.build());

        RescuesProto.Rescues.Builder rescues = RescuesProto.Rescues.newBuilder();
        String field = null;
        for (String[] row : rows("rescues.txt")) {
            if (isSection(row)) {
                field = section(row);
                continue;
            }
            RescuesProto.Info.Builder info = RescuesProto.Info.newBuilder().setName(row[0]).setPhone(row[1]);
            // The condition column is optional, because split drops empty trailing columns:
            // "name\tphone" and "name\tphone\t" both give two columns here.
            if (row.length > 2) {
                info.setCondition(row[2]);
            }
            // The field is looked up by the current section's name through the descriptor, so
            // every repeated Info field of Rescues can be filled without code for each one.
            rescues.addRepeatedField(RescuesProto.Rescues.getDescriptor().findFieldByName(field), info.build());
        }
        write("rescues", rescues.build());
    }

    static boolean isSection(String[] row) {
        return row[0].startsWith("[");
    }

    /**
     * Strips the first and the last character, so "[north]" gives "north"; the closing bracket
     * itself is not checked.
     */
    static String section(String[] row) {
        return row[0].substring(1, row[0].length() - 1);
    }

    /** The tab-separated rows of a list, without comment lines (#) and blank lines. */
    static List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(SRC.resolve(name), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                // String.split removes empty strings at the end, so a row ending in tabs has fewer
                // columns than tabs.
                rows.add(line.split("\t"));
            }
        }
        return rows;
    }

    static void write(String asset, Message message) throws IOException {
        // Does nothing if the directory already exists, so repeated runs overwrite the assets in
        // place.
        Files.createDirectories(OUT);
        Files.write(OUT.resolve(asset), message.toByteArray());
        // The message is serialized a second time only to print its size.
        System.out.println(OUT.resolve(asset) + ": " + message.toByteArray().length + " bytes");
    }
}
