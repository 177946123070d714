/*
 * Builds, on first request, a fixed list of five benefit entries and returns the same shared
 * static list on this and every later call. Each entry gets its title, short text, HTML
 * description and, for some entries, a link text, coordinate string, image and avatar file name
 * through setters. The list is filled only while it is empty. After that the same objects are
 * handed out again, so anything a caller adds, removes or edits in the returned list is what every
 * later caller sees.
 */
package fupa.com.py.fupapp.constructores;

import fupa.com.py.fupapp.api.pojo.Beneficio;

import java.util.ArrayList;

public class ConstructorBeneficio {
    /**
     * Shared by all callers, created empty when the class loads, and used both as the cache and as
     * the return value; its element count decides whether the entries get built.
     */
    private static ArrayList<Beneficio> beneficio = new ArrayList<>();

    /**
     * Returns the field itself, not a copy, and adds the five entries in a fixed order: club,
     * cinema, burial cover, medical insurance, hotel, so their list positions are 0 to 4.
     */
    public static ArrayList<Beneficio> getListBeneficio(){
        // Refilling happens only at size zero. If a caller removes one entry, the remaining four
        // are returned as they are. If a caller clears the list, the next call adds all five
        // again.
        if(beneficio.size()==0) {
            // One local variable is reused for all entries, but each block assigns a fresh
            // Beneficio before setting fields, so entries already added are not overwritten.
            Beneficio benf = new Beneficio();
            benf.setTitulo("Club Ecológico Isla Valle");
            benf.setDescripcioncorta("Club Ecológico Isla Valle - Pesque y Pague");
            // The description is one string of HTML markup (bold, underline, list and paragraph
            // tags) joined with +, so it only reads correctly where it is rendered as HTML.
            benf.setDescripcion ("<u><b>Acceso al Club:</b></u><br>" +
                    "<ul><li>Entre semana Gs. 10.000</li> " +
                    "<li>Fines de semana Gs. 15.000</li></ul><br>" +
                    "<u><b>Sin Costo:</b></u><br><ul><li>Paseo a Caballo</li><li>Paseo en Bote</li><li>Piscina</li>" +
                    "<li>Cancha de Futbol y Voleibol</li></ul><br>" +
                    "<p align=\"center\"> <b>Direccion:</b> Mcal López 1844 y Via Férrea, Isla Valle-Areguá</p>" +
                    "<p align=\"center\"> <b>Teléf.:</b> 0971 646285</p>");
            // The URL is wrapped in underline tags, so it has to be shown as HTML.
            benf.setUrl("<u>http://www.islavalle.com.py/</u>");
            // A single point is stored as one comma-separated pair of numbers in one string.
            benf.setCoordenadas("-25.2783842,-57.4039936");
            // Image and avatar are plain file names with no path or extension handling here.
            benf.setImagen("isla-valle.jpg");
            benf.setAvatar("isla-vale-logo.jpg");
            beneficio.add(benf);

            // This entry sets no URL or avatar, so those keep whatever a new Beneficio holds by
            // default.
            benf = new Beneficio();
            benf.setTitulo("Funciones de Cine");
            benf.setDescripcioncorta("¡Disfruta de las funciones exclusivas sin costo! ");
            benf.setDescripcion("<p>Presentamos películas de estreno los sábados o domingos entre las 10:00 a 11:00hs" +
                    " de la mañana. </p>" +
                    "<p>El beneficio es válido para la familia directa (cónyuge e hijos menores de 18 años), " +
                    "solteros pueden llevar hasta tres acompañantes. Para utilizar este beneficio llamar al " +
                    "<b>*3700 o desde tigo o personal</b>  " +
                    "</p><u><b>Cines habilitados:</b></u><br><br><ul><li><b>CINE SEIS,</b> Asunción.</li>" +
                    "<li><b>CINE GRANADOS, </b> Encarnación </li><li><b>SHOPPING SAN LORENZO, </b> San Lorenzo " +
                    "</li><li><b>SHOPPING MRA, </b> Mariano R. Alonso</li><li><b>SHOPPING SUNI, </b> Cde</li>" +
                    "<li><b>CINEART, </b> Caaguazú</li></ul><br>" +
                    "<br><b>Promo de 2x1 Lunes y martes en San Lorenzo, MRA y Coronel Oviedo</b>");
            // Several points share one string: splitting on ';' gives six comma-separated pairs,
            // the first being "-25.3026355,-57.5656665". That is the same count as the six cinemas
            // in the description.
            benf.setCoordenadas("-25.3026355,-57.5656665;-25.3243564,-57.5482007;-27.3286348,-55.8703193;" +
                    "-25.5095651,-54.6244512;-25.4639005,-56.0225073;-25.2262989,-57.5370114");
            benf.setImagen("cinegratis.jpg");
            beneficio.add(benf);

            // Only title, short text and description are set here, with no URL, coordinates, image
            // or avatar.
            benf = new Beneficio();
            benf.setTitulo("Cobertura de Sepelio");
            benf.setDescripcioncorta("Cancelación de deudas y cobertura de gastos de sepelio");
            benf.setDescripcion("<p>Cancelación de deudas y cobertura de gastos de sepelio de hasta G. 3.000.000 para " +
                    "titulares y hasta G. 2.500.000.- en caso de cónyuge e hijos solteros menores de 18 años. " +
                    "Para ambos casos será obligatoria la presentación del legajo con los siguientes documentos:</p>" +
                    "<u><b>SEGURO DE VIDA (Titulares)</b></u><br><br>" +
                    "<ul><li>Fotocopia de cédula del titular y del beneficiario</li><br>" +
                    "<li>Adhesión al Microseguro (original para crédito individual, fotocopia en caso de comité)</li><br>" +
                    "<li>Extracto de cuenta completo del fallecido</li><br>" +
                    "<li>Pre liquidación (fotocopia)</li><br>" +
                    "<li>Acta de defunción (original o copia autenticada)</li></u><br>" +
                    "<u><b>SEGURO CLUB DE CLIENTE </b></u><br>" +
                    "<p>Reembolso de gastos de sepelio para cónyuge e hijos menores de 18 años de titulares de créditos<p>" +
                    "<ul><li>Fotocopia de cédula del titular y del fallecido</li><br>" +
                    "<li>Acta de relación: (acta de nacimiento, acta de matrimonio, libreta de familia o " +
                    "certificado de convivencia) (original o copia autenticada)</li><br>" +
                    "<li>Acta de defunción (original o copia autenticada)</li><br>" +
                    "<li>Factura vigente de gastos de sepelio (reembolso hasta 2.500.000Gs)</li><br>" +
                    "<li>Extracto de cuenta de la operación</li></ul><br>" +
                    "<p align=\"center\"> Se deben presentar todas las documentaciones hasta 30 días después del " +
                    "fallecimiento.</p>");
            // Added third, so this entry sits at index 2 of the returned list.
            beneficio.add(benf);

            benf = new Beneficio();
            // The fourth entry likewise has no coordinates, image or avatar.
            benf.setTitulo("Seguro Medico");
            benf.setDescripcioncorta("Consultas y estudios en diversos centros medicos");
            benf.setDescripcion ("<p><b>Para utilizar este beneficio deberá presentar un código en el Sanatorio, más cédula de identidad y carnet de Sentí que se puede Tu Club</b><br>*El código será generado desde la App o acercarse a una de nuestras sucursales.</p>" +
                    "<p><b><u>CONSULTAS*:</u> </b></p><ul><li>Cardiología</li><li> Clínica Médica</li><li> Cirugía General</li><li> " +
                    "Ginecología</li><li> Oftalmología</li><li> Traumatología</li><li> Urología</li></ul><p><b><u>ANALISIS " +
                    "CLINICOS*:</u> </b></p><ul><li>Ácido Úrico </li><li> Glucosa/Glicemia </li><li> Sodio </li><li> Ácido " +
                    "Úrico (O) </li><li> Hdl Colesterol </li><li>Sodio (O) Calcio </li><li> Heces </li><li> Urea </li><li> " +
                    "Creatinina </li><li> Hematocrito </li><li> V.D.R.L </li><li> Colesterol </li><li> LDH </li><li> VLDL " +
                    "Colesterol </li><li> Glóbulos Blancos/rojos </li><li> LDL Colesterol</li><li> Hemograma </li><li>" +
                    " Hemoglobina</li><li> Orina</li></ul><p><b><u>RADIOGRAFIAS*:</u> </b>Hasta tres posiciones por año por año</p>" +
                    "<ul><li>Abdomen simple</li><li> Fémur</li><li> Antebrazo</li><li> Hombro </li><li> Apéndice </li><li> Húmero " +
                    "</li><li> Brazo </li><li>Manos </li><li> Clavícula </li><li> Muñeca </li><li> Codo </li><li> Muslo " +
                    "</li><li> Dedo </li><li> Tórax.</li></ul>" +
                    "<p><b><u>ESTUDIOS ESPECIALES*:</u> </b></p><ul><li>Electrocardiograma</li><li> Mamografía </li>" +
                    "<li> Electroencefalograma </li><li> PAP(Papanicolau)</li><li>Ecografía abdominal inferior</li>" +
                    "<li> Ecografía Ginecológica </li><li>Ecografía de Tórax</li><li> Ecografía Obstétrica </li><li>" +
                    "Colposcopia</li></ul><br>*Los beneficios citados dependerán de la disponibilidad en cada Sanatorio y Ciudad.");
            // The URL field holds link text wrapped in underline tags instead of a web address, so
            // whatever reads it cannot treat every URL value as an address.
            benf.setUrl("<u>Ver Lista de Sanatorios Adheridos</u>");
            beneficio.add(benf);

            benf = new Beneficio();
            // The fifth entry is the only one besides the first that sets both an image and an
            // avatar.
            benf.setTitulo("Estadias Hotel Cerrito");
            benf.setDescripcioncorta("Te ofrecemos espacios perfectos para que disfrutes con tus seres más queridos");
            benf.setDescripcion ("<p>Pasar el día o una estadía al mes. El beneficio es válido para toda la familia directa (Cónyuge e hijos " +
                    "menores de 18 años) y solteros pueden llevar 1 acompañante</p>" +
                    "<p>20% de descuento en consumos del restaurante para los socios y sus invitados:<br>" +
                    "<ul><li> Desayuno/Media mañana/ Merienda: 15.000 Gs.</li>" +
                    "  <li>Almuerzo/ Cena: 32.000 Gs.</li></ul></p>" +
                    "<p>La estadía para socios y sus invitados incluye acceso y uso de las instalaciones de 9 a 19 horas. (Titular, Cónyuge e " +
                    "hijos menores de 18 años) o (Soltero más 1 acompañante) </p>" +
                    "<p>Internet, TV por cable, lobby climatizado, quincho, piscina, área con hamacas tradicionales.</p>" +
                    "<p>Instalaciones deportivas: futbol de campo, suizo, voleibol y básquet. </p>" +
                    "<p>Actividades incluidas: visita guiada, paseo a caballo y en sulky (hasta 4 personas), preparación básica " +
                    "de una huerta, cosecha de productos de la huerta, recolección de huevos y contacto con animales de la granja," +
                    " senderismo, descansos y meditación en hamacas tradicionales.</p><p>Alquiler de bicis para recorrer nuestros " +
                    "senderos rodeados de naturaleza </p><p align=\"center\"> Para utilizar este beneficio: Hacer sus reservas al" +
                    " 021000000/1 o por mail al <b font color=\"#2196f3\">socios@ejemplo.example</b> . Está " +
                    "sujeto a disponibilidad del HOTEL</p>");
            // Unlike the first entry, this URL is a bare address with no markup around it.
            benf.setUrl("http://www.hotelcerrito.com.py/");
            benf.setCoordenadas("-24.9675552,-57.5619435");
            benf.setImagen("hotel-cerrito.jpg");
            benf.setAvatar("hotel-cerrito-logo.jpg");
            beneficio.add(benf);
        }
        // Reached on every call; when the list was not empty the whole building block above was
        // skipped.
        return beneficio;
    }
}
