/*
 * A stand-in for the app's backend, written for this project: serves the connection code, the
 * login, the paged tables and the form endpoints from seed.json and keeps what it receives.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class BackendServer {

    public static int PAGINA = 50;
    static final List<String> POSTS = Arrays.asList("alarma", "gps", "subirarchivo/eliminada", "backup/fotos/auditoria",
            "perfil", "formularios-dinamicos", "pqr", "comercial/prospecto", "comercial/prospecto/visita",
            "comercial/mantenimiento/visita", "comercial/visita", "cop/acta-reunion", "cop/acta-reunion-cc",
            "cop/visita-cliente", "cop/acta-seguimiento", "cop/monitoreo", "cop/puesto-trabajo", "cop/reporte-novedades",
            "cop/acta-reunion-pqr", "cop/administrativo", "cop/pre-operacional", "cop/supervision",
            "cop/supervision-inspeccion", "riesgos/rondas");

    private final HttpServer server;
    private final JsonObject seed;
    private final String proyecto;
    private final String inicio = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    private final Map<String, List<JsonObject>> recibidos = new ConcurrentHashMap<>();
    private final Map<String, byte[]> archivos = new ConcurrentHashMap<>();
    private final Set<String> desplazados = ConcurrentHashMap.newKeySet();
    private final byte[] logo;
    private final ExecutorService hilos = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    private volatile boolean caido;
    private boolean imprimir;
    private int registros;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String texto = new String(Files.readAllBytes(buscarSeed()), StandardCharsets.UTF_8).replace("{URL}", url());
        Matcher m = Pattern.compile("\\{HOY([+-]\\d+)\\}").matcher(texto);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
        }
        m.appendTail(sb);
        seed = JsonParser.parseString(sb.toString()).getAsJsonObject();
        proyecto = seed.get("proyecto").getAsString();
        logo = crearLogo();
        server.setExecutor(hilos);
        server.createContext("/", this::atender);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        hilos.shutdownNow();
    }

    public void setDown(boolean down) {
        caido = down;
    }

    public List<JsonObject> received(String path) {
        String p = path.replaceFirst("^/", "").replaceFirst("^" + proyecto + "/", "");
        List<JsonObject> lista = recibidos.get(p);
        if (lista == null) return new ArrayList<>();
        synchronized (lista) {
            return new ArrayList<>(lista);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(Integer.parseInt(args[0]));
        s.imprimir = true;
        System.out.println("Backend stand-in at " + s.url() + " (API " + s.url() + s.proyecto + "/)");
    }

    private static Path buscarSeed() {
        String propio = System.getProperty("backend.seed");
        if (propio != null) return Paths.get(propio);
        List<Path> inicios = new ArrayList<>();
        inicios.add(Paths.get("").toAbsolutePath());
        try {
            inicios.add(Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception e) {
            // no location (under Robolectric): the working directory is enough
        }
        for (Path dir : inicios) {
            for (; dir != null; dir = dir.getParent()) {
                if (Files.exists(dir.resolve("stubs/backend/seed.json"))) return dir.resolve("stubs/backend/seed.json");
            }
        }
        return Paths.get("stubs/backend/seed.json");
    }

    private void atender(HttpExchange ex) throws IOException {
        try {
            if (caido) {
                enviar(ex, 503, "text/plain", "Servicio no disponible".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String ruta = ex.getRequestURI().getPath().replaceFirst("^/", "");
            boolean api = ruta.startsWith(proyecto + "/");
            String fin = api ? ruta.substring(proyecto.length() + 1) : ruta;
            Map<String, String> query = leerQuery(ex.getRequestURI().getRawQuery());
            byte[] cuerpo = ex.getRequestBody().readAllBytes();
            String metodo = ex.getRequestMethod();
            if (metodo.equals("GET") && ruta.contains("_lib/")) {
                byte[] f = archivos.get(ruta.substring(ruta.lastIndexOf('/') + 1));
                enviar(ex, 200, "image/jpeg", f != null ? f : logo);
                return;
            }
            if (!api) {
                if (metodo.equals("POST") && fin.equals("GetDataConfiguracion/GetDataConfiguracion.php")) {
                    JsonObject body = guardar(ex, fin, query, cuerpo);
                    json(ex, configuracion(body));
                } else if (metodo.equals("GET") && fin.equals("json")) {
                    guardar(ex, fin, query, cuerpo);
                    json(ex, geocode(query.get("latlng")));
                } else if (metodo.equals("GET") && fin.equals("ayuda")) {
                    guardar(ex, fin, query, cuerpo);
                    enviar(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>Ayuda</h1><p>Usuario " + query.get("usuario")
                            + ", perfil " + query.get("perfil") + ", código " + query.get("codigo") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                } else if (metodo.equals("GET") && fin.equals("logo.jpg")) {
                    enviar(ex, 200, "image/jpeg", logo);
                } else {
                    noEncontrado(ex, ruta);
                }
                return;
            }
            if (!fin.startsWith("login-app") && desplazados.contains(String.valueOf(query.get("imei")))) {
                json(ex, sinSesion());
                return;
            }
            JsonElement r = metodo.equals("GET") ? get(fin, query) : post(ex, fin, query, cuerpo);
            if (r == null) {
                noEncontrado(ex, ruta);
                return;
            }
            if (metodo.equals("GET")) guardar(ex, fin, query, cuerpo);
            json(ex, r);
        } catch (Exception e) {
            e.printStackTrace();
            enviar(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement get(String fin, Map<String, String> q) {
        int pagina = q.containsKey("pagina") ? Integer.parseInt(q.get("pagina")) : 1;
        if (fin.startsWith("tablas/")) {
            JsonArray tabla = arreglo(seed.getAsJsonObject("tablas"), fin.substring(7));
            return tabla == null ? respuesta("error", "Tabla no encontrada", new JsonArray()) : paginar(tabla, pagina);
        }
        switch (fin) {
            case "comercial/prospectos": return paginar(seed.getAsJsonArray("prospectos"), pagina);
            case "formularios-dinamicos/preguntas": return paginar(seed.getAsJsonArray("preguntas"), pagina);
            case "notificaciones": return paginar(seed.getAsJsonArray("notificaciones"), pagina);
            case "riesgos/puntos": return paginar(seed.getAsJsonArray("puntos"), pagina);
            case "formularios-dinamicos/preguntas/valores": {
                JsonArray valores = arreglo(seed.getAsJsonObject("preguntasValores"), String.valueOf(q.get("tabla")));
                return paginar(valores == null ? new JsonArray() : valores, pagina);
            }
            case "comercial/agenda": return respuesta("success", "Agenda consultada", seed.getAsJsonArray("agenda"));
            case "pqr/historico": {
                JsonArray pqr = seed.getAsJsonArray("pqr");
                synchronized (pqr) {
                    return "Cantidad".equals(q.get("Peticion")) ? respuesta("success", "Cantidad de PQR", new Gson().toJsonTree(pqr.size()))
                            : respuesta("success", "Histórico de PQR", pqr.deepCopy());
                }
            }
            case "cop/pre-operacional/vehiculo":
                for (JsonElement v : seed.getAsJsonArray("vehiculos")) {
                    if (v.getAsJsonObject().get("placa").getAsString().equalsIgnoreCase(String.valueOf(q.get("placa")).trim())) {
                        return respuesta("success", "Vehículo encontrado", v);
                    }
                }
                return respuesta("error", "Placa no registrada", new JsonArray());
            default: return null;
        }
    }

    private JsonElement post(HttpExchange ex, String fin, Map<String, String> q, byte[] cuerpo) {
        switch (fin) {
            case "login-app": return login(guardar(ex, fin, q, cuerpo));
            case "login-app/restaurar": {
                JsonObject b = guardar(ex, fin, q, cuerpo);
                JsonObject u = usuario("UserName", texto(b, "username"));
                if (u == null || !u.get("Password").getAsString().equals(texto(b, "psswd"))) {
                    return desplazados.contains(texto(b, "imei")) ? sinSesion() : respuesta("error", "Contraseña incorrecta", new JsonArray());
                }
                abrirSesion(u, texto(b, "imei"));
                return respuesta("success", "Sesión restaurada", new JsonArray());
            }
            case "logout-app": {
                JsonObject u = usuario("idUser", texto(guardar(ex, fin, q, cuerpo), "userID"));
                synchronized (this) {
                    if (u != null) u.add("sesionActivaEn", null);
                }
                return respuesta("success", "Sesión finalizada", new JsonArray());
            }
            case "subirarchivo": {
                guardar(ex, fin, q, cuerpo);
                return respuesta("success", "Archivo recibido", new JsonArray());
            }
            case "backup/fotos/validacion": {
                JsonArray r = new JsonArray();
                for (JsonElement a : guardar(ex, fin, q, cuerpo).getAsJsonArray("Archivos")) {
                    JsonObject o = new JsonObject();
                    String nombre = texto(a.getAsJsonObject(), "fotoNombre");
                    o.addProperty("NombreArchivo", nombre);
                    o.addProperty("IsExiste", archivos.containsKey(nombre) ? 1 : 0);
                    r.add(o);
                }
                return respuesta("success", "Validación realizada", r);
            }
            case "gps/all": {
                JsonArray r = new JsonArray();
                for (JsonElement p : guardar(ex, fin, q, cuerpo).getAsJsonArray("gps")) {
                    JsonObject o = new JsonObject();
                    o.add("id", p.getAsJsonObject().get("id"));
                    r.add(o);
                }
                return respuesta("success", "Puntos GPS almacenados", r);
            }
            default:
                if (!POSTS.contains(fin)) return null;
                JsonObject b = guardar(ex, fin, q, cuerpo);
                if (fin.equals("comercial/prospecto")) agregarProspecto(b);
                if (fin.equals("pqr")) agregarPqr(b);
                if (fin.equals("perfil")) aplicarPerfil(b);
                JsonObject id = new JsonObject();
                synchronized (this) {
                    id.addProperty("id", String.valueOf(++registros));
                }
                return respuesta("success", "Registro almacenado correctamente", id);
        }
    }

    private synchronized JsonElement login(JsonObject b) {
        JsonObject u = usuario("UserName", texto(b, "UserName"));
        JsonObject data = new JsonObject();
        if (u == null || !u.get("Password").getAsString().equals(texto(b, "Password"))) {
            data.addProperty("idUser", "0");
            data.addProperty("isLogin", false);
            return respuesta("error", "Usuario o contraseña incorrectos", data);
        }
        String imei = texto(b, "imei");
        JsonElement activa = u.get("sesionActivaEn");
        boolean forzar = b.has("isLogin") && b.get("isLogin").getAsBoolean();
        if (activa != null && !activa.isJsonNull() && !activa.getAsString().equals(imei) && !forzar) {
            data.add("idUser", u.get("idUser"));
            data.addProperty("isLogin", true);
            return respuesta("error", "El usuario tiene una sesión activa en otro dispositivo", data);
        }
        abrirSesion(u, imei);
        for (String k : new String[]{"idUser", "idPerfil", "Perfil", "NombreUsuario", "Email", "Foto"}) data.add(k, u.get(k));
        data.addProperty("isLogin", false);
        data.add("Permisos", seed.getAsJsonArray("permisos"));
        data.add("Parametros", seed.getAsJsonObject("tablas").getAsJsonArray("ParametrosGenerales"));
        JsonArray act = new JsonArray();
        for (JsonElement t : seed.getAsJsonArray("actualizaciones")) {
            JsonObject o = new JsonObject();
            o.add("Tabla", t);
            o.addProperty("Fecha", inicio);
            act.add(o);
        }
        data.add("Actualizaciones", act);
        return respuesta("success", "Bienvenido " + u.get("NombreUsuario").getAsString(), data);
    }

    /** Opens the user's session on this device; the device it was open on gets 401 until it logs in or restores it. */
    private synchronized void abrirSesion(JsonObject u, String imei) {
        String antes = texto(u, "sesionActivaEn");
        if (!antes.isEmpty() && !antes.equals(imei)) desplazados.add(antes);
        desplazados.remove(imei);
        u.addProperty("sesionActivaEn", imei);
    }

    /** Applies a Perfil change to the user whose session is open on the sending device. */
    private synchronized void aplicarPerfil(JsonObject b) {
        JsonObject u = usuario("sesionActivaEn", texto(b, "imei"));
        String[][] campos = {{"isNombreCompleto", "NombreUsuario", "Nombre"}, {"isEmail", "Email", "Email"},
                {"isPassword", "Password", "Password"}, {"isFoto", "Foto", "imagenUsuario"}};
        for (String[] c : campos) {
            if (u != null && texto(b, c[0]).equals("true")) u.add(c[1], b.get(c[2]));
        }
    }

    private JsonObject configuracion(JsonObject b) {
        JsonObject r = new JsonObject();
        boolean ok = seed.get("codigoConexion").getAsString().equalsIgnoreCase(texto(b, "codigo").trim());
        r.addProperty("error", !ok);
        r.addProperty("codeerror", ok ? "0" : "1");
        r.addProperty("mensaje", ok ? "Configuración descargada" : "Código de conexión no válido");
        r.addProperty("UrlServer", ok ? url() : "");
        r.addProperty("UrlProject", ok ? proyecto : "");
        r.addProperty("UrlLogo", ok ? url() + "logo.jpg" : "");
        return r;
    }

    private JsonObject geocode(String latlng) {
        JsonObject mejor = null;
        double distancia = Double.MAX_VALUE;
        double lat = 0, lng = 0;
        try {
            String[] p = latlng.split(",");
            lat = Double.parseDouble(p[0].trim());
            lng = Double.parseDouble(p[1].trim());
        } catch (Exception e) {
            distancia = -1;
        }
        for (JsonElement e : seed.getAsJsonArray("lugares")) {
            JsonObject l = e.getAsJsonObject();
            double d = Math.hypot(l.get("lat").getAsDouble() - lat, l.get("lng").getAsDouble() - lng);
            if (mejor == null || d < distancia) {
                mejor = l;
                distancia = d;
            }
        }
        JsonObject r = new JsonObject();
        JsonArray res = new JsonArray();
        res.add(mejor);
        r.add("results", res);
        r.addProperty("status", "OK");
        return r;
    }

    private void agregarProspecto(JsonObject b) {
        JsonArray lista = seed.getAsJsonArray("prospectos");
        synchronized (lista) {
            JsonObject p = new JsonObject();
            p.addProperty("Id", String.valueOf(lista.size() + 1));
            p.addProperty("Nombre", texto(b, "NombreCliente"));
            p.addProperty("Telefono", texto(b, "Telefono"));
            p.addProperty("Direccion", texto(b, "Direccion"));
            p.addProperty("Ciudad_idCiudad", texto(b, "Ciudad"));
            lista.add(p);
        }
    }

    private void agregarPqr(JsonObject b) {
        JsonArray lista = seed.getAsJsonArray("pqr");
        synchronized (lista) {
            JsonObject p = new JsonObject();
            p.addProperty("idRequerimiento", lista.size() + 1);
            p.addProperty("Requerimiento", texto(b, "Descripcion"));
            p.addProperty("Departamento_idDepartamento", entero(texto(b, "Departamento")));
            p.addProperty("Fecha_insert_requerimiento", texto(b, "Fecha").replace('/', '-'));
            p.addProperty("clienteid", entero(texto(b, "Proyecto")));
            p.addProperty("sedeid", entero(texto(b, "Sede")));
            p.addProperty("IDTipo_requerimiento", entero(texto(b, "TipoRequerimiento")));
            p.addProperty("Prioridad", entero(texto(b, "Prioridad")));
            p.addProperty("Estado_IdEstado", 1);
            p.addProperty("Ciudad_idCiudad", 0);
            p.add("Historico", new JsonArray());
            p.add("Anexos", new JsonArray());
            lista.add(p);
        }
    }

    private JsonObject guardar(HttpExchange ex, String fin, Map<String, String> q, byte[] cuerpo) {
        JsonObject o;
        String tipo = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (tipo.startsWith("multipart/form-data")) {
            o = multipart(cuerpo, tipo.substring(tipo.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (cuerpo.length == 0) {
            o = new JsonObject();
        } else {
            String t = new String(cuerpo, StandardCharsets.UTF_8);
            try {
                o = JsonParser.parseString(t).getAsJsonObject();
            } catch (Exception e) {
                o = new JsonObject();
                o.addProperty("raw", t);
            }
        }
        o.add("query", new Gson().toJsonTree(q));
        List<JsonObject> lista = recibidos.computeIfAbsent(fin, k -> new ArrayList<>());
        synchronized (lista) {
            lista.add(o);
        }
        if (imprimir) System.out.println(ex.getRequestMethod() + " /" + fin + " " + o);
        return o;
    }

    private JsonObject multipart(byte[] cuerpo, String limite) {
        JsonObject o = new JsonObject();
        JsonArray partes = new JsonArray();
        JsonArray nombres = new JsonArray();
        String todo = new String(cuerpo, StandardCharsets.ISO_8859_1);
        for (String parte : todo.split("--" + Pattern.quote(limite))) {
            int corte = parte.indexOf("\r\n\r\n");
            if (corte < 0) continue;
            String cabecera = parte.substring(0, corte);
            String contenido = parte.substring(corte + 4, parte.endsWith("\r\n") ? parte.length() - 2 : parte.length());
            Matcher nombre = Pattern.compile("name=\"([^\"]*)\"").matcher(cabecera);
            Matcher archivo = Pattern.compile("filename=\"([^\"]*)\"").matcher(cabecera);
            String n = nombre.find() ? nombre.group(1) : "";
            partes.add(n);
            if (archivo.find()) {
                nombres.add(archivo.group(1));
                archivos.put(archivo.group(1), contenido.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                o.addProperty(n, new String(contenido.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        o.add("parts", partes);
        o.add("files", nombres);
        return o;
    }

    private JsonObject usuario(String clave, String valor) {
        for (JsonElement e : seed.getAsJsonArray("usuarios")) {
            if (texto(e.getAsJsonObject(), clave).equals(valor)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray arreglo(JsonObject o, String clave) {
        return o.has(clave) ? o.getAsJsonArray(clave) : null;
    }

    private static String texto(JsonObject o, String clave) {
        return o.has(clave) && !o.get(clave).isJsonNull() ? o.get(clave).getAsString() : "";
    }

    private static int entero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject paginar(JsonArray filas, int pagina) {
        JsonArray parte = new JsonArray();
        synchronized (filas) {
            for (int i = (pagina - 1) * PAGINA; i >= 0 && i < filas.size() && i < pagina * PAGINA; i++) parte.add(filas.get(i));
            JsonObject data = new JsonObject();
            data.add("aData", parte);
            data.addProperty("nPagina", Math.max(1, (filas.size() + PAGINA - 1) / PAGINA));
            return respuesta("success", "Consulta exitosa", data);
        }
    }

    private static JsonObject respuesta(String estado, String mensaje, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("nStatusCode", 200);
        r.addProperty("sMessage", mensaje);
        r.addProperty("sStatus", estado);
        r.add("aData", data);
        return r;
    }

    private static JsonObject sinSesion() {
        JsonObject r = respuesta("error", "Sesión abierta en otro dispositivo", new JsonArray());
        r.addProperty("nStatusCode", 401);
        return r;
    }

    private static Map<String, String> leerQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String par : raw.split("&")) {
            int i = par.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? par : par.substring(0, i), StandardCharsets.UTF_8);
            q.put(k, i < 0 ? "" : URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private void noEncontrado(HttpExchange ex, String ruta) throws IOException {
        if (imprimir) System.out.println(ex.getRequestMethod() + " /" + ruta + " -> 404");
        enviar(ex, 404, "application/json; charset=utf-8",
                respuesta("error", "No encontrado", new JsonArray()).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, JsonElement r) throws IOException {
        int codigo = r.isJsonObject() && r.getAsJsonObject().has("nStatusCode") ? r.getAsJsonObject().get("nStatusCode").getAsInt() : 200;
        enviar(ex, codigo, "application/json; charset=utf-8",
                new GsonBuilder().serializeNulls().create().toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private static void enviar(HttpExchange ex, int codigo, String tipo, byte[] datos) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(codigo, datos.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(datos);
        }
    }

    private static byte[] crearLogo() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1565C0));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(16, 16, 32, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
