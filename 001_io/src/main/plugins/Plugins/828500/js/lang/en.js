var lang = {
    DeviceName:"Humidifier",
};
