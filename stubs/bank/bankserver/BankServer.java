package bankserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the bank's server, which can't be had: answers the app's API (../shared/api.md)
 * from its own data file, stubs/bank/bank-data.json, which it loads afresh at each start and
 * changes in memory as requests come (payments take money off, devices are recorded).
 */
public class BankServer {
    private static final Path HOME = Paths.get("stubs", "bank");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();

    /** Answers one call: a JsonElement or String is the body, null an empty body. */
    interface Route {
        Object answer(Map<String, String> params, String body) throws Refusal;
    }

    /** A refusal of the bank, answered with 400 and its message. */
    static class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    private BankServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(HOME.resolve("bank-data.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        routes.put("POST api/device/register", (params, body) -> {
            JsonObject device = new JsonObject();
            device.addProperty("deviceToken", required(params, "deviceToken"));
            device.addProperty("project", required(params, "project"));
            user().getAsJsonArray("devices").add(device);
            return null;
        });
        routes.put("GET api/accounts", (params, body) -> data.getAsJsonArray("accounts"));
        routes.put("GET api/government/details", (params, body) -> {
            JsonObject voucher = voucher(params);
            if (Double.parseDouble(required(params, "amount")) != voucher.get("amount").getAsDouble()) {
                throw new Refusal("The amount does not match the voucher");
            }
            double charge = charge(required(params, "serviceIdentifier"), voucher.get("amount").getAsDouble());
            JsonObject hashResponse = new JsonObject();
            for (String name : new String[]{"customerName", "billerCode", "bankName", "officeCode"}) {
                hashResponse.add(name, voucher.get(name));
            }
            hashResponse.addProperty("amount", money(voucher.get("amount").getAsDouble()));
            hashResponse.addProperty("serviceCharge", money(charge));
            hashResponse.addProperty("totalAmount", money(voucher.get("amount").getAsDouble() + charge));
            JsonObject details = new JsonObject();
            details.add("hashResponse", hashResponse);
            JsonObject answer = new JsonObject();
            answer.add("details", details);
            return answer;
        });
        routes.put("POST api/government/pay", (params, body) -> {
            checkMpin(params);
            JsonObject voucher = voucher(params);
            double amount = voucher.get("amount").getAsDouble();
            String transaction = pay(params.get("accountNumber"), amount + charge(params.get("serviceIdentifier"), amount),
                    "Government revenue " + voucher.get("voucherCode").getAsString());
            voucher.addProperty("paid", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "SUCCESS");
            answer.addProperty("message", "Voucher " + voucher.get("voucherCode").getAsString() + " paid");
            answer.addProperty("transactionIdentifier", transaction);
            answer.addProperty("serviceTo", voucher.get("customerName").getAsString());
            answer.addProperty("amount", money(amount));
            answer.addProperty("date", LocalDate.now().toString());
            return answer;
        });
        routes.put("GET api/service/info", (params, body) -> {
            for (JsonElement info : data.getAsJsonArray("serviceInfo")) {
                if (info.getAsJsonObject().get("serviceId").getAsString().equals(params.get("serviceId"))
                        && info.getAsJsonObject().get("code").getAsString().equals(params.get("code"))) {
                    return info.getAsJsonObject().get("html").getAsString();
                }
            }
            throw new Refusal("No information on service " + params.get("code"));
        });
        routes.put("GET api/scheme/charge", (params, body) ->
                new JsonPrimitive(charge(required(params, "schemeId"), Double.parseDouble(required(params, "amount")))));
        routes.put("GET api/banks", (params, body) -> {
            JsonArray banks = new JsonArray();
            for (JsonElement bank : data.getAsJsonArray("banks")) {
                if (bank.getAsJsonObject().getAsJsonArray("loadTypes").contains(new JsonPrimitive(required(params, "type")))) {
                    banks.add(bank);
                }
            }
            return banks;
        });
        routes.put("GET api/load_from_bank/payment", (params, body) -> {
            JsonArray banks = where("banks", "bankCode", required(params, "bankCode"));
            String from = "SCT".equals(params.get("bankCode")) ? "SCT card"
                    : banks.size() > 0 ? banks.get(0).getAsJsonObject().get("bankName").getAsString() : null;
            if (from == null) {
                throw new Refusal("No bank " + params.get("bankCode"));
            }
            account(params.get("accountNo"));
            return "<html><body><h1>Load Rs " + required(params, "amount") + " into account " + params.get("accountNo")
                    + "</h1><p>From " + from + ("mobilecheckout".equals(params.get("payment_type")) ? " by mobile banking" : "")
                    + ". Remarks: " + params.get("remarks") + "</p></body></html>";
        });
        routes.put("GET api/remit/payment-types", (params, body) -> data.getAsJsonArray("remitPaymentTypes"));
        routes.put("GET api/remit/banks", (params, body) -> data.getAsJsonArray("remitBanks"));
        routes.put("GET api/remit/branches", (params, body) -> where("remitBranches", "bankName", required(params, "bankName")));
        routes.put("GET api/remit/districts", (params, body) -> data.getAsJsonArray("districts"));
        routes.put("GET api/remit/locations", (params, body) -> where("agentLocations", "district", required(params, "district")));
        routes.put("GET api/remit/charge", (params, body) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("serviceCharge", remitCharge(required(params, "district"), Double.parseDouble(required(params, "amount"))));
            return answer;
        });
        routes.put("POST api/remit/send", (params, body) -> {
            JsonObject request = new JsonParser().parse(body).getAsJsonObject();
            String type = request.has("paymentType") ? request.get("paymentType").getAsString() : "";
            String locationId = request.has("locationId") ? request.get("locationId").getAsString() : "";
            JsonArray places = type.equals("B") ? where("remitBranches", "locationId", locationId)
                    : type.equals("C") ? where("agentLocations", "locationId", locationId) : new JsonArray();
            if (places.size() == 0) {
                throw new Refusal("No place to receive the money at");
            }
            JsonObject place = places.get(0).getAsJsonObject();
            double amount = request.get("amount").getAsDouble();
            if (amount < 100) {
                throw new Refusal("At least Rs 100 can be sent");
            }
            double charge = remitCharge(type.equals("C") ? place.get("district").getAsString() : "Kathmandu", amount);
            String account = request.get("accountNumber").getAsString();
            String to = type.equals("C") ? place.get("locationName").getAsString()
                    : place.get("bankName").getAsString() + ", " + place.get("branchName").getAsString();
            JsonObject details = new JsonObject();
            details.addProperty("Transaction Id", pay(account, amount + charge, "Remittance to " + to));
            details.addProperty("Account", account);
            details.addProperty("Amount", money(amount));
            details.addProperty("Charge", money(charge));
            details.addProperty(type.equals("C") ? "Cash pickup at" : "Bank deposit to", to);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "SUCCESS");
            answer.addProperty("message", "Rs " + money(amount) + " sent");
            answer.add("detailMap", details);
            return answer;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the bank on the port of the app's base URL. */
    public static BankServer start(String baseUrl) throws IOException {
        return new BankServer(URI.create(baseUrl).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    /** The bank's live data, as the calls so far have left it. */
    public synchronized JsonObject data() {
        return data;
    }

    public JsonObject user() {
        return data.getAsJsonObject("user");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = read(exchange.getRequestBody());
        if (!path.startsWith("api/")) {
            send(exchange, 200, "image/png", Files.readAllBytes(HOME.resolve("placeholder.png")));
            return;
        }
        Route route = routes.get(exchange.getRequestMethod() + " " + path);
        if (route == null) {
            send(exchange, 404, "application/json", error("message", "No such service: " + path));
            return;
        }
        JsonObject user = user();
        String token = user.get("tokenType").getAsString() + " " + user.get("accessToken").getAsString();
        if (!token.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_token");
            error.addProperty("error_description", "Invalid access token");
            send(exchange, 401, "application/json", error.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parse(body));
        }
        try {
            Object answer = route.answer(params, body);
            if (answer instanceof String) {
                send(exchange, 200, "text/html", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", answer == null ? new byte[0]
                        : gson.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Refusal refusal) {
            send(exchange, 400, "application/json", error("message", refusal.getMessage()));
        }
    }

    /** The unpaid voucher that the request names. */
    private JsonObject voucher(Map<String, String> params) throws Refusal {
        String code = required(params, "voucherCode");
        for (JsonElement element : data.getAsJsonArray("governmentVouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            if (voucher.get("voucherCode").getAsString().equals(code)
                    && voucher.get("serviceIdentifier").getAsString().equals(params.get("serviceIdentifier"))) {
                if (voucher.get("paid").getAsBoolean()) {
                    throw new Refusal("Voucher " + code + " is already paid");
                }
                return voucher;
            }
        }
        throw new Refusal("No voucher " + code + " was found");
    }

    /** The charge of the first slab of the named scheme that the amount fits in. */
    private double charge(String scheme, double amount) throws Refusal {
        if (!data.getAsJsonObject("chargeSlabs").has(scheme)) {
            throw new Refusal("No charges are set for " + scheme);
        }
        for (JsonElement slab : data.getAsJsonObject("chargeSlabs").getAsJsonArray(scheme)) {
            if (amount <= slab.getAsJsonObject().get("upTo").getAsDouble()) {
                return slab.getAsJsonObject().get("charge").getAsDouble();
            }
        }
        throw new Refusal("The amount is over the limit");
    }

    /** The entries of the named list whose field has the value. */
    private JsonArray where(String list, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement entry : data.getAsJsonArray(list)) {
            if (entry.getAsJsonObject().get(field).getAsString().equals(value)) {
                found.add(entry);
            }
        }
        return found;
    }

    /** A remittance's charge, priced by the district that it is received in. */
    private double remitCharge(String district, double amount) throws Refusal {
        JsonArray districts = where("districts", "districtName", district);
        if (districts.size() == 0) {
            throw new Refusal("No remittance to " + district);
        }
        return charge(districts.get(0).getAsJsonObject().get("chargeScheme").getAsString(), amount);
    }

    private void checkMpin(Map<String, String> params) throws Refusal {
        if (!user().get("mPin").getAsString().equals(params.get("mPin"))) {
            throw new Refusal("Invalid mPin");
        }
    }

    /** Takes the total off the user's account and records the transaction; answers its id. */
    private String pay(String accountNumber, double total, String purpose) throws Refusal {
        JsonObject account = account(accountNumber);
        if (account.get("balance").getAsDouble() < total) {
            throw new Refusal("Insufficient balance in account " + accountNumber);
        }
        account.addProperty("balance", account.get("balance").getAsDouble() - total);
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", "TXN" + (1000 + data.getAsJsonArray("transactions").size()));
        transaction.addProperty("accountNumber", accountNumber);
        transaction.addProperty("total", total);
        transaction.addProperty("purpose", purpose);
        data.getAsJsonArray("transactions").add(transaction);
        return transaction.get("id").getAsString();
    }

    /** The user's account of that number that money can move through (not a loan). */
    private JsonObject account(String accountNumber) throws Refusal {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("accountNumber").getAsString().equals(accountNumber) && !"LOAN".equals(account.get("accountMode").getAsString())) {
                return account;
            }
        }
        throw new Refusal("No account " + accountNumber + " can be used");
    }

    /** An amount as the bank writes it: 1500 or 12.5. */
    static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    static String required(Map<String, String> params, String name) throws Refusal {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal(name + " is required");
        }
        return value;
    }

    private static byte[] error(String name, String message) {
        JsonObject error = new JsonObject();
        error.addProperty(name, message);
        return error.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = input.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }
}
